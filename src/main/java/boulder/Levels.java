/*
 * Describes each cave as rows of characters, one per cell, turned into species values through
 * legend. BoulderEngine.load reads levels[i] and takes the first row's length as the width. The
 * last entry is the closing cave shown behind menus, the others are played in order, and
 * passwords[i] is the access code for cave i.
 */
package boulder;

/** The caves, one string per row and one character per cell, and their access codes. */
class Levels implements BoulderConstants {
 /** the legend: the character at index i stands for species[i]*/
 static final String legend=" #.%o*+b=BfRLGDPwtx^EO~psF,";
 /**
  * The order must match legend and BoulderEngine.rgb.
  */
 static final long[] species={EMPTY, WALL, EARTH, ROCK, STONE, DIAMOND0, DIAMOND1, BOMB, STEEL,
  BUG, FROG, DUMBR, DUMBL, GUARDIAN, DBUG, PLAYER, WORM, WORMEND, EXPLOSION, FIRE, EXIT, OPENEXIT,
  WATER, PLANT, SLIME, FLOOD, SLIMEDROP};
 /**
  * One code per playable cave, in the same order as levels.
  */
 static String[] passwords={"rock", "gems", "bugs", "slime"};
 /** the playable levels, then the closing cave*/
 static String[][] levels={
  {
   "####################",
   "#P....o...*..o.....#",
   "#.....o......*.....#",
   "#..*..o..####......#",
   "#.......o#  #..*...#",
   "#..o.....# B#......#",
   "#.....*..####..o...#",
   "#..........o.......#",
   "#.o..*.......*.....#",
   "#.......o......o...#",
   "#....*.........*..E#",
   "####################",
  }, {
   "####################",
   "#P...%%%%...*.....P#",
   "#....%  %.....o....#",
   "#.*..% L%..#####...#",
   "#....%%%%..#b==#.*.#",
   "#..o.......#####...#",
   "#.....+..f.........#",
   "#..o..#########..*.#",
   "#.....#   G   #....#",
   "#..*..#########..o.#",
   "#.........*.......E#",
   "####################",
  }, {
   "####################",
   "#P.......o......*..#",
   "#..####.....=====..#",
   "#..#tw#..*..=%^%=..#",
   "#..#..#.....=====..#",
   "#..####..o.........#",
   "#.....*...o..####..#",
   "#..o.####....#D #..#",
   "#....#p.#....#  #..#",
   "#.*..####x...####*.#",
   "#.............*...E#",
   "####################",
  }, {
   "####################",
   "#P...........#s#...#",
   "#..*...o.....#,#.*.#",
   "#............# #...#",
   "#..######....#~#...#",
   "#..#F   #..........#",
   "#..#    #...o...*..#",
   "#..######..........#",
   "#.*...........###..#",
   "#......R......#O#.*#",
   "#....*.........#o.E#",
   "####################",
  }, {
   "####################",
   "#      o   *       #",
   "#  B        ##  f  #",
   "#      .     #     #",
   "#  R     w.. ##    #",
   "#    L         G   #",
   "#........p.........#",
   "####################",
  },
 };
 /**
  * A character missing from legend gives index -1, and the array read throws.
  */
 static long cell(char c) {
  return species[legend.indexOf(c)];
 }
}

/*
 * Runs a cave of packed long cells on its own thread. About ten times a second, frame() first runs
 * the queued Runnable events that menus and keys post to load caves and switch modes; then, while
 * running, step() updates each cell and repaint() draws the grid. Each cell's bits hold its
 * species, heading, MOVED and MOMENTUM, read through is(), head() and the flag masks. The cave,
 * the score counters and the current figure px,py are shared by the events, the rules and paint(),
 * and load() sets maxscore, clears MOVED and picks the first figure.
 */
package boulder;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Random;
import java.util.Vector;

/** The cave: its cells, the rules that step them and the events that drive the game. */
public class BoulderEngine extends Canvas implements BoulderConstants, Runnable {
 BoulderApplet applet;
 Thread thread;
 Vector events=new Vector();
 Random random=new Random();
 /**
  * Starts as one row and one column, so paint() has a cave size to divide by before any load().
  */
 long[][] cave=new long[1][1];
 int levelnum, score, actscore, maxscore, numplayers;
 int px, py; // the current player figure
 boolean running, input, foundexit;
 /** colours in the order of Levels.species*/
 static final int[] rgb={0x000000, 0x808080, 0x8b5a2b, 0x505050, 0xa0a0a0, 0x00ffff, 0x00c0ff,
  0xff0000, 0x4060a0, 0x9040ff, 0x00c000, 0xff00ff, 0xc000c0, 0xc0c0ff, 0xff4080, 0xffffff,
  0xffc0c0, 0xc08080, 0xffffa0, 0xff6000, 0x604000, 0x00ff00, 0x0040ff, 0x008000, 0x80ff00,
  0x0000a0, 0xa0ff60};
 
 public BoulderEngine(BoulderApplet applet) {
  this.applet=applet;
  setBackground(Color.black);
 }
 public void start() {
  thread=new Thread(this);
  thread.start();
 }
 public void stop() {
  thread=null;
 }
 /** pauses, then runs a frame, about ten times a second*/
 public void run() {
  // The loop runs only while thread still refers to this thread; stop() nulls it, and the second
  // check keeps a frame from running if stop() came during the sleep.
  Thread t=Thread.currentThread();
  try {
   while (thread==t) {
    Thread.sleep(100);
    if (thread==t) frame();
   }
  } catch (InterruptedException e) {
  }
 }
 public void postEvent(Runnable e) {
  events.addElement(e);
 }
 void frame() {
  // Events run in posting order on the engine thread before the step, so menu actions never change
  // the cave in the middle of a cell scan.
  while (!events.isEmpty()) {
   Runnable e=(Runnable)events.elementAt(0);
   events.removeElementAt(0);
   e.run();
  }
  if (running) step();
  repaint();
  applet.updateStatus();
 }
 public int getNumLevel() {
  return levelnum;
 }
 public int getScore() {
  return score;
 }
 public int getActScore() {
  return actscore;
 }
 public int getMaxScore() {
  return maxscore;
 }
 public int getNumPlayers() {
  return numplayers;
 }
 public boolean getFoundExit() {
  return foundexit;
 }
 public boolean isInputEnabled() {
  return input;
 }
 public int rnd(int n) {
  return random.nextInt(n);
 }
 
 // events
 Runnable showoff=new Runnable() {
  public void run() {
   load(Levels.levels.length-1);
   running=true;
   input=false;
  }
 };
 Runnable previewlevel(final int i) {
  return new Runnable() {
   public void run() {
    levelnum=i;
    load(i);
   }
  };
 }
 Runnable nextgame=new Runnable() {
  public void run() {
   score=0;
   // After the closing cave, the last entry, a new game starts from the first cave; otherwise it
   // restarts the cave levelnum names.
   if (levelnum==Levels.levels.length-1) levelnum=0;
   load(levelnum);
   play();
  }
 };
 Runnable previewnextlevel=new Runnable() {
  public void run() {
   // levelnum was raised when the exit was reached, so this shows the next cave frozen, with the
   // 1000 bonus added.
   score+=1000;
   load(levelnum);
   running=false;
   input=false;
  }
 };
 Runnable startnextlevel=new Runnable() {
  public void run() {
   play();
  }
 };
 Runnable nextplayer=new Runnable() {
  public void run() {
   nextPlayer();
  }
 };
 /** the cave runs on behind the menu*/
 Runnable gameover=new Runnable() {
  public void run() {
   running=true;
   input=false;
  }
 }, youwin=gameover;
 void play() {
  running=true;
  input=true;
  applet.setMenu(null);
 }
 void load(int i) {
  String[] l=Levels.levels[i];
  long[][] c=new long[l.length][l[0].length()];
  actscore=maxscore=0;
  foundexit=false;
  for (int y=0; y<c.length; y++) for (int x=0; x<c[y].length; x++) {
   c[y][x]=Levels.cell(l[y].charAt(x));
   // maxscore counts the EXPENSIVE cells at load, the number the exit waits for.
   if ((c[y][x]&EXPENSIVE)!=0) maxscore++;
  }
  cave=c;
  count();
  // With px -1 and py 0, nextPlayer() first tries index (0*w-1+1)%n = 0, so the first figure in
  // scan order gets control.
  px=-1;
  py=0;
  nextPlayer();
 }
 /** control passes to the next player figure in scan order*/
 void nextPlayer() {
  // Cells are numbered row by row, i = y*w+x, and the search wraps, with k running to n so the
  // current cell is tried last; for example with w 20, a figure at (1,1) is index 21 and one at
  // (18,1) is 38, found at k 17. If no figure exists, px,py stay unchanged.
  int w=cave[0].length, n=w*cave.length;
  for (int k=1; k<=n; k++) {
   int i=(py*w+px+k)%n;
   if (is(cave[i/w][i%w], PLAYER)) {
    px=i%w;
    py=i/w;
    return;
   }
  }
 }
 /** clears MOVED and counts the player figures*/
 void count() {
  numplayers=0;
  for (int y=0; y<cave.length; y++) for (int x=0; x<cave[y].length; x++) {
   // Clearing MOVED after each scan lets every cell act again in the next step.
   cave[y][x]&=~MOVED;
   if (is(cave[y][x], PLAYER)) numplayers++;
  }
 }
 
 // the cave
 static boolean is(long c, long species) {
  // Only the SPECIESMASK bits are compared, so heading, MOVED, MOMENTUM and other flags are
  // ignored.
  return ((c^species)&SPECIESMASK)==0;
 }
 long get(int x, int y) {
  // Reads outside the grid give WALL, so the rules need no bounds checks when looking at
  // neighbours.
  return y<0 || y>=cave.length || x<0 || x>=cave[y].length ? WALL : cave[y][x];
 }
 long get(int x, int y, int d) {
  return get(x+XOFFSET[d], y+YOFFSET[d]);
 }
 /** puts c, marked as moved, into the neighbour of x,y in direction d*/
 void put(int x, int y, int d, long c) {
  cave[y+YOFFSET[d]][x+XOFFSET[d]]=c|MOVED;
 }
 /** moves c from x,y one step in direction d, leaving EMPTY behind*/
 void move(int x, int y, int d, long c) {
  put(x, y, d, c);
  cave[y][x]=EMPTY;
 }
 /** the cell with heading d*/
 static long head(long c, int d) {
  // Replaces the heading field with d times DIRECTIONBASE and keeps all other bits.
  return c&~DIRECTIONMASK | d*DIRECTIONBASE;
 }
 void explode(int x, int y) {
  long e=is(cave[y][x], DBUG) ? DIAMOND1 : EXPLOSION;
  applet.playSound("Bomb");
  // The centre is written with MOVED before its neighbours are handled, so the scan won't step it
  // again this frame.
  cave[y][x]=e|MOVED;
  for (int d=0; d<8; d++) {
   long c=get(x, y, d);
   // Explosive neighbours set off their own blast recursively, which makes bomb chains; empty or
   // FLAMMABLE neighbours take the blast, and other cells are left as they are.
   if ((c&EXPLOSIVE)!=0) explode(x+XOFFSET[d], y+YOFFSET[d]);
   else if (c==EMPTY || (c&FLAMMABLE)!=0) put(x, y, d, e);
  }
 }
 void step() {
  for (int y=0; y<cave.length; y++) for (int x=0; x<cave[y].length; x++) {
   long c=cave[y][x];
   // MOVED cells were already written earlier in this scan by a move or a put; skipping them keeps
   // anything from acting twice in one step.
   if ((c&MOVED)==0) step(x, y, c);
  }
  count();
  if (!is(get(px, py), PLAYER)) nextPlayer();
 }
 void step(int x, int y, long c) {
  // The heading packed into the cell, used as an index into XOFFSET and YOFFSET.
  int d=(int)((c&DIRECTIONMASK)/DIRECTIONBASE);
  long below=get(x, y+1);
  if ((c&MAINSPECIES)==STONES || is(c, WATER) || is(c, SLIMEDROP)) {
   // Falling sets MOMENTUM, which is what tells a landing apart from a cell simply resting on
   // something.
   if (below==EMPTY) move(x, y, S, c|MOMENTUM);
   else if ((c&MOMENTUM)!=0) { // lands
    cave[y][x]=c&=~MOMENTUM;
    if (is(c, SLIMEDROP)) {
     cave[y][x]=SLIME;
     applet.playSound("Slime");
    } else if (is(c, WATER)) applet.playSound("Water");
    else if ((c&EXPENSIVE)!=0) applet.playSound("Diamond");
    else if ((c&EXPLOSIVE)==0) applet.playSound("Stone");
    // A heavy landing crushes a SQUISHABLE cell below by blowing it up; otherwise an explosive
    // cell that lands blows up itself.
    if ((c&HEAVY)!=0 && (below&SQUISHABLE)!=0) explode(x, y+1);
    else if ((c&EXPLOSIVE)!=0) explode(x, y);
   } else if ((c&HEAVY)!=0 && (below&ROUND)!=0) { // rolls
    // A heavy cell resting on a ROUND one rolls west when the side cell and the cell below it are
    // both empty, else east under the same test, and gains momentum.
    if (get(x-1, y)==EMPTY && get(x-1, y+1)==EMPTY) move(x, y, W, c|MOMENTUM);
    else if (get(x+1, y)==EMPTY && get(x+1, y+1)==EMPTY) move(x, y, E, c|MOMENTUM);
   }
  } else if (is(c, PLAYER)) {
   // Only the figure at px,py reacts to keys; other figures stand still.
   if (x==px && y==py && input) player(x, y, c);
  } else if ((c&MAINSPECIES)==ANIMALS && !is(c, WORMEND)) {
   // i visits every second direction starting from N; a DIGESTABLE neighbour there is blown up,
   // and the creature doesn't move this step.
   for (int i=N; i<8; i+=2) {
    if ((get(x, y, i)&DIGESTABLE)!=0) {
     explode(x+XOFFSET[i], y+YOFFSET[i]);
     return;
    }
   }
   creature(x, y, c, d);
  } else if (is(c, WORMEND)) cave[y][x]=c<2*USERDATABASE ? EMPTY : c-USERDATABASE;
  else if (is(c, EXPLOSION)) cave[y][x]=EMPTY;
  else if (is(c, FIRE)) {
   // Fire burns out in one step; each FLAMMABLE side neighbour catches with chance one half, and
   // explosive ones blow up instead.
   cave[y][x]=EMPTY;
   for (int i=N; i<8; i+=2) {
    long n=get(x, y, i);
    if ((n&FLAMMABLE)!=0 && rnd(2)==0) {
     if ((n&EXPLOSIVE)!=0) explode(x+XOFFSET[i], y+YOFFSET[i]);
     else put(x, y, i, FIRE);
    }
   }
  } else if (is(c, EXIT)) {
   // The exit opens once the collected count reaches the loaded count, so a cave with no EXPENSIVE
   // cells opens it on the first step.
   if (actscore>=maxscore) {
    cave[y][x]=OPENEXIT;
    applet.playSound("Exit");
   }
  } else if ((c&MAINSPECIES)==PLANTS && rnd(16)==0) {
   // r is 0, 2, 4 or 6 and is used by PLANT and FLOOD; SLIME always drips south.
   int r=rnd(4)*2;
   long n=get(x, y, r);
   if (is(c, PLANT) && (n==EMPTY || n==EARTH)) put(x, y, r, PLANT);
   else if (is(c, SLIME) && below==EMPTY) put(x, y, S, SLIMEDROP);
   else if (is(c, FLOOD) && n==EMPTY) put(x, y, r, WATER);
  }
 }
 /** the current player figure moves while an arrow key is held*/
 void player(int x, int y, long c) {
  // Up wins over right, right over down and down over left; with no arrow held nothing happens.
  int d=applet.isPressed(KeyEvent.VK_UP) ? N : applet.isPressed(KeyEvent.VK_RIGHT) ? E
   : applet.isPressed(KeyEvent.VK_DOWN) ? S : applet.isPressed(KeyEvent.VK_LEFT) ? W : -1;
  if (d<0) return;
  long n=get(x, y, d);
  // A valuable cell is collected: it counts toward the exit, scores ten points, and the figure
  // moves into it.
  if ((n&EXPENSIVE)!=0) {
   actscore++;
   score+=10;
   applet.playSound("Player");
  } else if (is(n, OPENEXIT)) {
   // The figure also moves onto the open exit, and input stops.
   foundexit=true;
   levelnum++;
   input=false;
  } else if ((n&HEAVY)!=0 && (n&MOMENTUM)==0 && YOFFSET[d]==0 && get(x+2*XOFFSET[d], y)==EMPTY) {
   // Pushing works only sideways: a heavy cell that isn't moving goes one cell on when the cell
   // beyond is empty, and the figure takes its place.
   put(x+XOFFSET[d], y, d, n); // pushes
  } else if (n!=EMPTY && (n&EATABLE)==0) return;
  // Reached only for empty, EATABLE, pushed, collected or exit cells; every other case returned
  // above.
  move(x, y, d, c);
  px+=XOFFSET[d];
  py+=YOFFSET[d];
 }
 /** the creatures move, each in its own way*/
 void creature(int x, int y, long c, int d) {
  // l is the heading one LEFT turn away, wrapped into 0..7 by &7.
  int l=(d-LEFT)&7;
  long n=get(x, y, d);
  boolean worm=is(c, WORM);
  if (is(c, BUG) || is(c, DBUG)) { // follows the wall on its left
   if (get(x, y, l)==EMPTY) d=l;
   else if (n!=EMPTY) {
    // With the left side filled and the cell ahead blocked, the bug turns RIGHT in place and tries
    // again next step.
    cave[y][x]=head(c, (d-RIGHT)&7);
    return;
   }
  } else if (is(c, GUARDIAN)) {
   // Guardians move only while the current figure exists, along the axis with the larger distance,
   // and ties go vertical; for example dx 3, dy -3 gives N.
   if (!is(get(px, py), PLAYER)) return;
   int dx=px-x, dy=py-y;
   d=Math.abs(dx)>Math.abs(dy) ? (dx>0 ? E : W) : (dy>0 ? S : N);
  } else if (is(c, FROG)) {
   // Frogs act about one step in four, toward a random one of every second direction; the sound
   // plays only when that cell is empty.
   if (rnd(4)>0) return;
   d=rnd(4)*2;
   if (get(x, y, d)==EMPTY) applet.playSound("Frog");
  } else if (n!=EMPTY && !(worm && (n&EATABLE)!=0)) { // DUMBR, DUMBL and WORM turn
   // When blocked, DUMBR turns RIGHT and DUMBL and WORM turn LEFT, staying in place; a worm is not
   // blocked by EATABLE cells.
   cave[y][x]=head(c, is(c, DUMBR) ? (d-RIGHT)&7 : l);
   return;
  }
  n=get(x, y, d);
  if (n==EMPTY || worm && (n&EATABLE)!=0) {
   move(x, y, d, head(c, d));
   // The worm leaves a WORMEND carrying 4*USERDATABASE; each later step empties that cell if its
   // value is below 2*USERDATABASE, else subtracts USERDATABASE, so the trail fades.
   if (worm) cave[y][x]=WORMEND+4*USERDATABASE;
  }
 }
 public void update(Graphics g) {
  // Skips the background clear and paints straight over the cells.
  paint(g);
 }
 /** draws the cave scaled to fill the component, with square cells*/
 public void paint(Graphics g) {
  // The grid is read once, so a load() on the engine thread can't swap it in the middle of
  // drawing.
  long[][] c=cave;
  Dimension s=getSize();
  // Cell size z is the largest that fits both ways, at least 1, and the leftover space is split
  // into margins; for example 400×300 pixels for 20×12 cells gives z 20, ox 0 and oy 30.
  int z=Math.max(1, Math.min(s.width/c[0].length, s.height/c.length));
  int ox=(s.width-z*c[0].length)/2, oy=(s.height-z*c.length)/2;
  for (int y=0; y<c.length; y++) for (int x=0; x<c[y].length; x++) {
   int i=0;
   while (!is(c[y][x], Levels.species[i])) i++;
   // The colour is picked by the index of the cell's species in Levels.species, which rgb follows;
   // the current figure is drawn orange.
   g.setColor(x==px && y==py && is(c[y][x], PLAYER) ? Color.orange : new Color(rgb[i]));
   g.fillRect(ox+x*z, oy+y*z, z, z);
  }
 }
}

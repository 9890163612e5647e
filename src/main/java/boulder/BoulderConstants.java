/*
 * Defines the bit layout of a cell value held in a long. The low byte is the species, with the
 * main group in the high nibble and the variant in the low nibble. Bits 8-10 hold a direction, bit
 * 11 momentum, bits 14 and 15 animation and movement, bits 16-23 property flags, and user data
 * starts at bit 24. Element constants combine a species code with property flags, and two tables
 * map direction indices to x and y offsets.
 */
package boulder;

interface BoulderConstants {
 // specific flags
 long FLAMMABLE=(1l<<16);
 long ROUND=(1l<<17);
 long HEAVY=(1l<<18);
 long EATABLE=(1l<<19);
 long SQUISHABLE=(1l<<20);
 long EXPENSIVE=(1l<<21);
 long EXPLOSIVE=(1l<<22);
 long DIGESTABLE=(1l<<23);
 // movement flags
 long MOVED=(1l<<15);
 // animation flags
 long ANIMATION=(1l<<14);
 /**
  * A direction d is stored as d times DIRECTIONBASE, so E (2) is 0x200.
  */
 long DIRECTIONMASK=0x700; // bits 8 9 10
 long DIRECTIONBASE=1l<<8;
 long MOMENTUM=(1l<<11);
 long MOTIONMASK=DIRECTIONMASK |
  MOMENTUM;
 long USERDATABASE=1l<<24;
 long USERDATAMASK=0xFF000000;
 
 // now species
 long MAINSPECIES=0xF0;
 long SUBSPECIES=0xF;
 long SPECIES=MAINSPECIES | SUBSPECIES;
 long SPECIESMASK=0xFF;
  long SPECIESBASE=1l<<0;
 
 long EMPTY=0;
 long PASSIVES=0x10;
 /**
  * PASSIVES, STONES, ANIMALS, SPECIALFX and PLANTS are main-species codes; each element adds its
  * subspecies number to one of them.
  */
 long WALL=PASSIVES+1;
 long EARTH=PASSIVES+2 | FLAMMABLE | EATABLE;
 long ROCK=PASSIVES+3 | FLAMMABLE;
 long STONES=0x20;
 long STONE=STONES | FLAMMABLE | ROUND | HEAVY;
 long DIAMOND0=STONES+1 | FLAMMABLE | ROUND | HEAVY | EXPENSIVE;
 long DIAMOND1=STONES+2 | FLAMMABLE | ROUND | HEAVY | EXPENSIVE;
 long BOMB=STONES+3 | ROUND | HEAVY | EXPLOSIVE;
 long STEEL=STONES+4 | ROUND | HEAVY;
 long ANIMALS=0x30;
 long BUG=ANIMALS | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long FROG=ANIMALS+1 | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long DUMBR=ANIMALS+2 | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long DUMBL=ANIMALS+3 | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long GUARDIAN=ANIMALS+4 | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long DBUG=ANIMALS+5 | FLAMMABLE | SQUISHABLE | EXPLOSIVE;
 long PLAYER=ANIMALS+7 | FLAMMABLE | SQUISHABLE | EXPLOSIVE | DIGESTABLE;
 long WORM=0x38;
 long WORMEND=0x39;
 long SPECIALFX=0x40;
 long EXPLOSION=SPECIALFX;
 long FIRE=SPECIALFX+1;
 long EXIT=SPECIALFX+2; // indicates the exit-location
 long OPENEXIT=SPECIALFX+3;
 long WATER=SPECIALFX+4;
 long PLANTS=0x50;
 long PLANT=PLANTS | FLAMMABLE;
 long SLIME=PLANTS+1 | FLAMMABLE;
 long FLOOD=PLANTS+2;
 long SLIMEDROP=PLANTS+3 | FLAMMABLE;
 /**
  * Direction indices run clockwise from north in 45-degree steps; the turn values below are even,
  * so each is a multiple of 90 degrees: LEFT 2, BACK 4, RIGHT 6.
  */
 int N=0;
 int NE=1;
 int E=2;
 int SE=3;
 int S=4;
 int SW=5;
 int W=6;
 int NW=7;
 int STRAIGHT=0; // same
 int LEFT=1*2;
 int RIGHT=3*2;
 int BACK=2*2;
 /**
  * Indexed by direction, with y growing downward: N is (0,-1) and SE is (+1,+1).
  */
 int[] XOFFSET=new int[]{0, +1, +1, +1, 0, -1, -1, -1};
 int[] YOFFSET=new int[]{-1, -1, 0, +1, +1, +1, 0, -1};
}

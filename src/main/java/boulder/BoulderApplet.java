/*
 * Runs the boulder game as an applet or as a standalone window. It builds a BoulderEngine, loads
 * sound clips keyed by name, and turns the engine's state into status text, menus and sounds.
 * Engine code only queues sound names through playSound; updateStatus later shows diamonds,
 * players and score, opens the next-level, game-over or win menu, and then plays and clears the
 * queue. Typed keys go through a key handler that posts engine events and checks typed text
 * against level access codes, while menu buttons post engine Runnables back through postEvent.
 */
package boulder;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import util.KeyHandler;
import util.awt.AppletFrame;
import util.awt.GameApplet;
import util.awt.ImageCache;
import util.awt.MenuPanel;
import util.awt.TextButton;
import util.awt.URLButton;

public class BoulderApplet extends GameApplet {
 BoulderEngine engine;
 Hashtable ac;
 Vector sounds;
 String highscore;
 /**
  * Collects every typed character that is not space or escape, so the password loop can test the
  * end of the buffer against access codes; it is emptied only when a code matches.
  */
 StringBuffer password = new StringBuffer();
 ImageCache cache = new ImageCache(this);
 /**
  * Set from the sound parameter in init; while false, playSound ignores every request, so nothing
  * is ever queued.
  */
 boolean sound;
 
 static int rc;
 
 /** initiate the game - called by the applet container*/
 public void init() {
  sounds=new Vector();
  
  engine = new BoulderEngine(this);
  // A value of true is replaced by the built-in highscore script address, any other non-null value
  // is used as the URL itself, and null turns off score submission so results are shown as menus
  // instead.
  highscore=getParameter("highscore");
  if ("true".equalsIgnoreCase(highscore))
   highscore="http://www.arcade-studio.example/cgi-bin/games/boulder/highscore.pl";
  sound="true".equalsIgnoreCase(getParameter("sound"));
  // shows a license warning when running on a foreign host
  setGame(engine);
  setNag(getNagMessage(getDocumentBase()));
  
  // Keys are the names passed to playSound; a queued name with no entry here is skipped silently
  // in playSounds.
  ac=new Hashtable( );
  ac.put("Bomb",cache.getAudioClip( "explosion.au"));
  ac.put("Diamond",cache.getAudioClip( "diamond_bounce.au"));
  ac.put("Stone",cache.getAudioClip( "stone.au"));
  ac.put("Exit",cache.getAudioClip( "door_opens.au"));
  ac.put("Player",cache.getAudioClip( "diamond_collected.au"));
  ac.put("Frog",cache.getAudioClip( "frog.au"));
  ac.put("Slime",cache.getAudioClip( "slime.au"));
  ac.put("Water",cache.getAudioClip( "splash.au"));
 }
 /** start the game - called by the applet container*/
 public void start() {
  engine.start();
  engine.postEvent(engine.showoff);
  showIntro(); // start by showing info
 }
 /** stop the game - called by the applet container*/
 public void stop() {
  engine.stop();
 }
 public void playSound(String s) {
  if (!sound) return; // if not in play-sound mode
  // Queued names are not repeated, so a sound requested several times before the next updateStatus
  // plays only once.
  if (!sounds.contains(s)) sounds.addElement(s); // remember that this sound must be played later
 }
 public boolean isPressed( int code) {
  return keyhandler.isPressed( code);
 }
 protected void playSounds() {
  for (int i=0; i<sounds.size(); i++) {
   AudioClip clip=(AudioClip)ac.get(sounds.elementAt(i));
   if (clip!=null) clip.play();
  }
  sounds.removeAllElements();
 }
 public void updateStatus() {
  // Status text and level-end checks run only when no menu, or just the nag panel, is showing, so
  // an open menu is not rebuilt on every update.
  if (menu==null || menu==nag) { // if not in a menu
   StringBuffer text=new StringBuffer();
   text.append("Diamonds: ");
   text.append(engine.getActScore());
   text.append('/');
   text.append(engine.getMaxScore());
   text.append(" Players:");
   text.append(engine.getNumPlayers());
   text.append(" Score:");
   text.append(engine.getScore());
   showStatus(text.toString()); // show diamonds, players and score
   
   if (engine.getFoundExit()) nextLevel();
   
   // Running out of players is checked first, so the win check runs only while at least one player
   // is left.
   if (engine.getNumPlayers()<=0) gameOver();
   else if (engine.getNumLevel()==Levels.levels.length-1) youWin();
  }
  // Queued sounds play on every update, even while a menu is open.
  playSounds();
 }
 /** create a message indicating that this game is not licensed for the called site*/
 Component getNagMessage(URL url) {
  // No panel is built for a null document base, a file URL or the home host; for any other host
  // the returned MenuPanel names that host.
  if (url==null) return null; // called from application
  if (url.getProtocol().equalsIgnoreCase( "file")) return null; // called locally
  if (url.getHost().equalsIgnoreCase( "www.arcade-studio.example")) return null;
  Object[][] a={
   { headline, "This Game is not licensed to run on "+url.getHost()},
    {"To obtain a site license, contact ", new AppletURLButton( BoulderApplet.this, "contact@arcade-studio.example", "www.arcade-studio.example")},
     {"To play this game, try ", new AppletURLButton( BoulderApplet.this, "www.arcade-studio.example", "http://www.arcade-studio.example")},
  };
  return new MenuPanel( a, plain, new Color( 128, 0, 0), fg);
 }
 public BoulderApplet() {
  // All keyboard input goes through passwordhandler from construction on.
  keyhandler=passwordhandler;
 }
 protected KeyHandler passwordhandler=new KeyHandler() {
  public void keyTyped(KeyEvent event) {
   super.keyTyped( event);
   char c=event.getKeyChar();
   switch (c) {
    // Space only switches player while the engine accepts input; otherwise the key is dropped.
    case ' ' : if (engine.isInputEnabled()) engine.postEvent(engine.nextplayer); break; // switch to the next player
    case KeyEvent.VK_ESCAPE : engine.postEvent(engine.nextgame); break; // escape starts a new game
    default :
     password.append(c);
     // typed access codes jump to the matching level
     for (int i=engine.levelnum; i<Levels.passwords.length; i++) {
      if (password.toString().endsWith(Levels.passwords[i])) {
       password.setLength(0);
       engine.postEvent(engine.previewlevel(i));
       break;
      }
     }
   }
  }
 };
 public void gameOver() {
  // With a highscore URL the score is submitted and a new game is posted at once, and no menu is
  // shown.
  if (highscore!=null) {
   sendHighscore(highscore, engine.getScore());
   engine.postEvent(engine.nextgame);
  } else {
   Object[][] a={
    { headline, "Game Over!"},
    {new StringBuffer("Your Score is ").append(engine.getScore()).append("!").toString()},
      {"if you liked this game,"},
       {"check out our other games"},
        {"at",new AppletURLButton( BoulderApplet.this, "www.arcade-studio.example", "http://www.arcade-studio.example")},
    {new ActionButton( BoulderApplet.this, "Try Again", engine.nextgame)},
   };
   engine.postEvent(engine.gameover);
   setMenu( new MenuPanel( a, plain, bg, fg));
  }
 }
 public void youWin() {
  if (highscore!=null) {
   sendHighscore(highscore, engine.getScore());
   engine.postEvent(engine.nextgame);
  } else {
   Object[][] a={
    { headline, "You win!"},
    {new StringBuffer("Your Score is ").append(engine.getScore()).append("!").toString()},
      {"if you liked this game,"},
       {"check out our other games"},
        {"at",new AppletURLButton( BoulderApplet.this, "www.arcade-studio.example", "http://www.arcade-studio.example")},
    {new ActionButton( BoulderApplet.this, "Try Again", engine.nextgame)},
   };
   engine.postEvent(engine.youwin);
   setMenu( new MenuPanel( a, plain, bg, fg));
  }
 }
 /** asks for keypress from player, so that next level will be started*/
 public void nextLevel() {
  // The shown score is the current score plus 1000; row 2 starts empty and is filled only when an
  // access code exists.
  Object[][] a={
   { headline, "Next Level"},
    {new StringBuffer("Your Score is ").append(engine.getScore()+1000).append("!").toString()},
     new Object[0],
   {new ActionButton( BoulderApplet.this, "Start", engine.startnextlevel)},
  };
  // Row 2 becomes a red access-code line only when passwords has an entry at the current level
  // index.
  if (Levels.passwords.length>engine.getNumLevel()) a[2]=new Object[] {"Access code:", Color.red, Levels.passwords[engine.getNumLevel()]};
  engine.postEvent(engine.previewnextlevel);
  setMenu( new MenuPanel( a, plain, bg, fg));
 }
 /** asks for keypress from player, so that the game is started*/
 public void showIntro() {
  Object[][] a={
   { headline, "BoulderGame"},
    {"(C) Sam Example, 2000"},
     {""},
      {"Code by Sam Example"},
       {"Graphics by Pat Example"},
        {"Levels by Kim Example"},
         {""},
          {small, "Please visit us at", Color.blue, new AppletURLButton( BoulderApplet.this, "www.arcade-studio.example", "http://www.arcade-studio.example")},
           {small, "developed using ", Color.blue, new AppletURLButton( BoulderApplet.this, "AnyJ 2.0", "http://www.netcomputing.de"),
           fg,"for", Color.blue, new AppletURLButton( BoulderApplet.this, "Linux", "http://www.linux.org")},
           {new ActionButton( BoulderApplet.this, "OK", engine.nextgame)},
  };
  setMenu( new MenuPanel( a, plain, bg, fg));
 }
 /** starts the browser with the highscore page*/
 public void sendHighscore(String url, int score) {
  StringBuffer sb=new StringBuffer( url);
  sb.append( "?code=");
  sb.append(encodeScore( score, engine.rnd( Integer.MAX_VALUE)));
  sb.append( "&docbase=");
  sb.append( getDocumentBase());
  System.out.println( sb.toString());
  try {
   getAppletContext().showDocument(new URL( sb.toString()), "_self");
  } catch (MalformedURLException ignore) {
  } catch (NullPointerException e) {
  }
 }
 private final static char[] encodeScore(final long score, final long rnd) {
  // Puts the low 16 bits of the score into bits 0-15 and again into bits 16-31, ORs in rnd shifted
  // up by 32, then XORs the result with a fixed mask before hex conversion; score 5 gives
  // 0x00050005 in the low word before the mask.
  final long l=0 |
   (score&0xffff)<<0 |
   (score&0xffff)<<16 |
   (rnd)<<32;
  return toHex(l ^ 0x98857bfef3d980e6l,16);
 }
 private final static char[] toHex(long ll, int digits) {
  // Fills the digits from the right with the lowest nibble each pass, so the output is zero-padded
  // with the most significant digit first; bits beyond 4*digits are dropped, so toHex(0x2a,4)
  // gives 002a.
  final char[] cc=new char[ digits];
  for (int i=0; i<digits; i++) {
   cc[digits-i-1]=Character.forDigit( (int)(ll & 0xf), 16);
   ll>>=4;
  }
  return cc;
 }
 protected static final Font headline=new Font( "Monospaced", Font.BOLD, 16);
 protected static final Font plain=new Font( "Monospaced", Font.PLAIN, 12);
 protected static final Font small=new Font( "Monospaced", Font.PLAIN, 10);
 protected static final Color bg=new Color( 16, 16, 16);
 protected static final Color fg=new Color( 255, 255, 255);
 protected static class AppletURLButton extends URLButton {
  protected URL target;
  private final BoulderApplet applet;
  public AppletURLButton( BoulderApplet applet, String text , String path) {
   super(text);
   this.applet=applet;
   // target stays null if path cannot be parsed; action then swallows any exception that
   // showDocument throws.
   target=null;
   try {
    target=new URL( path);
   } catch(MalformedURLException mue) {
   };
  }
  public void action() {
   try {
    applet.getAppletContext().showDocument(target);
   } catch (Exception e) {
   };
  }
 }
 protected static class ActionButton extends TextButton {
  protected Runnable action;
  private final BoulderApplet applet;
  public ActionButton( BoulderApplet applet, String text, Runnable action) {
   super(text);
   this.applet=applet;
   this.action=action;
  }
  public void action() {
   applet.engine.postEvent(action);
   // Resets passwordhandler through clear() once the button's event has been posted.
   applet.passwordhandler.clear();
  }
 };
 public static void main(String[] arg) {
  // Runs outside a browser: the frame gets sound=true as its only parameter, so highscore is null
  // and results appear as menus, and the window covers the whole screen.
  Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
  Hashtable ht=new Hashtable();
  ht.put("sound", "true");
  AppletFrame af=new AppletFrame( "BoulderGame", new BoulderApplet(), ht);
  af.setBounds( 0, 0, screen.width, screen.height); // full-screen
  af.setVisible( true);
 }
}

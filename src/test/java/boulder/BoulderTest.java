/*
 * Drives BoulderApplet inside an AppletFrame as main does, but stops its engine thread at once, so
 * each test calls frame() or step() itself and then checks cells, scores and menu texts. play()
 * replaces Levels.levels with copies of a small cave and starts a game. tearDown restores the
 * caves and closes the frame.
 */
package boulder;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

import util.awt.AppletFrame;

/** Runs the applet in its frame as main does, with the engine's frames run by hand. */
public class BoulderTest implements BoulderConstants {
 String[][] levels=Levels.levels;
 Hashtable parameters=new Hashtable();
 AppletFrame frame;
 BoulderApplet applet;
 BoulderEngine engine;
 
 void start() {
  applet=new BoulderApplet();
  frame=new AppletFrame("BoulderGame", applet, parameters);
  // Stopping ends the engine's own thread, so only the test's frames advance the game.
  applet.stop();
  engine=applet.engine;
 }
 @After public void tearDown() {
  Levels.levels=levels;
  frame.dispose();
 }
 /** plays the given cave, followed by two others*/
 void play(String[] rows) {
  start();
  // Three copies: the cave is level 0, level 1 exists to advance to, and the last entry serves as
  // the closing cave.
  Levels.levels=new String[][] {rows, rows, rows};
  engine.postEvent(engine.nextgame);
  // This frame runs nextgame and then a first step.
  engine.frame();
 }
 void type(char c) {
  applet.passwordhandler.keyTyped(new KeyEvent(applet, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
 }
 /** the texts of the menu's labels*/
 static String text(Component c) {
  // The trailing space separates the label texts when they are joined.
  if (c instanceof Label) return ((Label)c).getText()+" ";
  String s="";
  if (c instanceof Container) for (int i=0; i<((Container)c).getComponentCount(); i++) s+=text(((Container)c).getComponent(i));
  return s;
 }
 @Test public void startAndNewGame() {
  start();
  Component intro=applet.getComponent(0);
  assertTrue(text(intro).startsWith("BoulderGame"));
  Container ok=(Container)((Container)intro).getComponent(9);
  ((BoulderApplet.ActionButton)ok.getComponent(0)).action();
  engine.frame();
  assertSame(engine, applet.getComponent(0));
  // The first cave holds 9 diamonds and one figure.
  assertTrue(((Label)frame.getComponent(1)).getText().startsWith("Diamonds: 0/9 Players:1"));
 }
 @Test public void licenseNotice() throws Exception {
  start();
  assertNull(applet.getNagMessage(null));
  assertNull(applet.getNagMessage(new URL("file:/tmp/boulder.html")));
  assertNull(applet.getNagMessage(new URL("http://www.arcade-studio.example/boulder.html")));
  Component nag=applet.getNagMessage(new URL("http://games.example/boulder.html"));
  applet.setNag(nag);
  applet.setMenu(null);
  assertSame(nag, applet.getComponent(0));
 }
 @Test public void highscore() {
  parameters.put("highscore", "http://localhost/highscore");
  start();
  PrintStream out=System.out;
  ByteArrayOutputStream b=new ByteArrayOutputStream();
  System.setOut(new PrintStream(b));
  engine.score=5;
  applet.gameOver();
  System.setOut(out);
  // Reads the 16 hex digits printed after code=, since AppletFrame prints the highscore address
  // when the desktop browser can't be used.
  String code=b.toString().substring(b.toString().indexOf("code=")+5).substring(0, 16);
  assertEquals(0x00050005l, (Long.parseUnsignedLong(code, 16)^0x98857bfef3d980e6l)&0xffffffffl);
  assertTrue(engine.events.contains(engine.nextgame));
 }
 @Test public void stoneSquashesCreature() {
  play(new String[] {"#o#", "# #", "#D#"});
  engine.step();
  // The stone fell one cell in play()'s frame; here it lands with momentum on the DBUG, which
  // blows up into DIAMOND1.
  assertTrue(BoulderEngine.is(engine.cave[2][1], DIAMOND1));
 }
 @Test public void bombChain() {
  play(new String[] {"b   ", "    ", "bb.b"});
  // Traced: the top bomb fell to row 1 in play()'s frame. Landing now, it blows up and sets off
  // the bombs at columns 0 and 1 of row 2. The earth at column 2 takes the blast and stops the
  // chain, so column 3 stays a bomb.
  engine.step();
  assertEquals(EXPLOSION, engine.cave[2][2]);
  assertEquals(BOMB, engine.cave[2][3]);
 }
 @Test public void playerReachesExit() {
  play(new String[] {"P.*E"});
  applet.passwordhandler.keyPressed(new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, ' '));
  // The first frame moves onto the earth; the second collects the diamond for 10 points, and the
  // exit, scanned later in the row, opens.
  engine.frame();
  engine.frame();
  assertEquals(10, engine.getScore());
  assertEquals(OPENEXIT, engine.cave[0][3]);
  engine.frame();
  // The third frame enters the exit; the 1000 bonus makes 1010, and the code shown is
  // passwords[1].
  assertTrue(engine.getFoundExit());
  assertTrue(text(applet.getComponent(0)).contains("Next Level Your Score is 1010! Access code: gems"));
 }
 @Test public void bugTurnsRightAtWall() {
  play(new String[] {"B  "});
  assertTrue(BoulderEngine.is(engine.cave[0][0], BUG));
  engine.step();
  assertTrue(BoulderEngine.is(engine.cave[0][1], BUG));
 }
 @Test public void creatureKillsLastPlayer() {
  play(new String[] {"PB"});
  assertTrue(text(applet.getComponent(0)).startsWith("Game Over!"));
 }
 @Test public void accessCode() {
  start();
  engine.frame();
  type('b'); type('u'); type('g'); type('s');
  engine.frame();
  // bugs is passwords[2], and cave 2 has a wall at row 2, column 3.
  assertEquals(2, engine.getNumLevel());
  assertEquals(WALL, engine.cave[2][3]);
 }
 @Test public void nextPlayer() {
  start();
  engine.postEvent(engine.previewlevel(1));
  engine.postEvent(engine.nextgame);
  engine.frame();
  type(' ');
  engine.frame();
  // Cave 1 has figures at (1,1) and (18,1); after the typed space, control should pass to the
  // second, the next in scan order.
  assertEquals(18, engine.px);
 }
}

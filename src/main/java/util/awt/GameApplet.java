package util.awt;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import util.KeyHandler;

/** An applet showing a game with a menu centred over it. */
public class GameApplet extends Applet {
 protected KeyHandler keyhandler;
 protected Component menu, nag;
 Component game;
 
 public GameApplet() {
  setLayout(null);
 }
 /** the game fills the applet; keys typed anywhere in the window go to the key handler*/
 public void setGame(Component game) {
  this.game=game;
  add(game);
  Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
   public void eventDispatched(AWTEvent e) {
    KeyEvent k=(KeyEvent)e;
    switch (k.getID()) {
     case KeyEvent.KEY_PRESSED : keyhandler.keyPressed(k); break;
     case KeyEvent.KEY_RELEASED : keyhandler.keyReleased(k); break;
     case KeyEvent.KEY_TYPED : keyhandler.keyTyped(k); break;
    }
   }
  }, AWTEvent.KEY_EVENT_MASK);
 }
 /** shows m over the game, or the license notice if m is null*/
 public void setMenu(Component m) {
  if (m==null) m=nag;
  if (menu!=null) remove(menu);
  menu=m;
  if (m!=null) add(m, 0);
  validate();
 }
 /** the license notice, shown whenever no other menu is*/
 public void setNag(Component n) {
  nag=n;
  if (menu==null) setMenu(null);
 }
 public void doLayout() {
  Dimension d=getSize();
  if (game!=null) game.setBounds(0, 0, d.width, d.height);
  if (menu!=null) {
   Dimension m=menu.getPreferredSize();
   menu.setBounds((d.width-m.width)/2, (d.height-m.height)/2, m.width, m.height);
  }
 }
}

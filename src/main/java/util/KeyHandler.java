package util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.BitSet;

/** Remembers which keys are held down. */
public class KeyHandler extends KeyAdapter {
 BitSet keys=new BitSet();
 public void keyPressed(KeyEvent e) {
  keys.set(e.getKeyCode());
 }
 public void keyReleased(KeyEvent e) {
  keys.clear(e.getKeyCode());
 }
 public boolean isPressed(int code) {
  return keys.get(code);
 }
 /** forgets all held keys*/
 public void clear() {
  keys=new BitSet();
 }
}

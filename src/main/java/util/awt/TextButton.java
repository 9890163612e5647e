/*
 * A plain AWT component that draws its text inside a one-pixel border and calls action() on every
 * mouse click; subclasses override action(), which does nothing here.
 */
package util.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A button showing its text; a click calls action(). */
public class TextButton extends Component {
 protected String text;
 public TextButton(String text) {
  this.text=text;
  addMouseListener(new MouseAdapter() {
   public void mouseClicked(MouseEvent e) {
    action();
   }
  });
 }
 public void action() {
 }
 public Dimension getPreferredSize() {
  FontMetrics fm=getFontMetrics(getFont());
  // Adds four pixels each side horizontally and two each side vertically.
  return new Dimension(fm.stringWidth(text)+8, fm.getHeight()+4);
 }
 public void paint(Graphics g) {
  FontMetrics fm=g.getFontMetrics();
  Dimension d=getSize();
  g.drawRect(0, 0, d.width-1, d.height-1);
  // The text is centred on its full height: its top sits at (height - fm.getHeight())/2, and the
  // ascent moves that down to the baseline.
  g.drawString(text, (d.width-fm.stringWidth(text))/2, (d.height-fm.getHeight())/2+fm.getAscent());
 }
}

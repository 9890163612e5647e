package util.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * One line per row, its items centred side by side. A Font or Color item sets the font or colour
 * of the items after it in the row, a String becomes a label, a Component is added as it is.
 */
public class MenuPanel extends Panel {
 public MenuPanel(Object[][] rows, Font font, Color bg, Color fg) {
  super(new GridLayout(0, 1));
  setBackground(bg);
  for (int i=0; i<rows.length; i++) {
   Panel row=new Panel(new FlowLayout(FlowLayout.CENTER, 4, 0));
   Font f=font;
   Color c=fg;
   for (int j=0; j<rows[i].length; j++) {
    Object o=rows[i][j];
    if (o instanceof Font) f=(Font)o;
    else if (o instanceof Color) c=(Color)o;
    else {
     Component item=o instanceof Component ? (Component)o : new Label((String)o);
     item.setFont(f);
     item.setForeground(c);
     row.add(item);
    }
   }
   add(row);
  }
 }
 public Insets getInsets() {
  return new Insets(8, 8, 8, 8);
 }
}

/*
 * Lets an applet run as a desktop program, with the frame acting as its stub and context and
 * holding it in the centre above a status label. The constructor sets the stub before init() and
 * start(), so parameters and showStatus work from the start. Closing the window stops and destroys
 * the applet, then exits. Parameters come from the given Hashtable; document and code bases are
 * null, and applet lookup and streams are not supported.
 */
package util.awt;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/** Hosts an applet in a window with a status line, when it runs as a program. */
public class AppletFrame extends Frame implements AppletStub, AppletContext {
 Applet applet;
 Hashtable parameters;
 Label status=new Label();
 
 public AppletFrame(String title, Applet applet, Hashtable parameters) {
  super(title);
  this.applet=applet;
  this.parameters=parameters;
  add("Center", applet);
  add("South", status);
  applet.setStub(this);
  applet.init();
  applet.start();
  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
    AppletFrame.this.applet.stop();
    AppletFrame.this.applet.destroy();
    // System.exit ends the process, including any threads the applet still runs.
    System.exit(0);
   }
  });
 }
 // the stub
 public boolean isActive() {
  return true;
 }
 public URL getDocumentBase() {
  // Outside a browser there is no page or code base, so callers get null.
  return null;
 }
 public URL getCodeBase() {
  return null;
 }
 public String getParameter(String name) {
  // A name not in the table gives null.
  return (String)parameters.get(name);
 }
 public AppletContext getAppletContext() {
  return this;
 }
 public void appletResize(int width, int height) {
 }
 // the context
 public AudioClip getAudioClip(URL url) {
  return Applet.newAudioClip(url);
 }
 public Image getImage(URL url) {
  return Toolkit.getDefaultToolkit().getImage(url);
 }
 public Applet getApplet(String name) {
  return null;
 }
 public Enumeration getApplets() {
  return null;
 }
 /** opens the page in the desktop's browser, else prints its address*/
 public void showDocument(URL url) {
  // Desktop.getDesktop() throws where browsing is unsupported; any exception prints the address to
  // standard output instead.
  try {
   Desktop.getDesktop().browse(url.toURI());
  } catch (Exception e) {
   System.out.println(url);
  }
 }
 public void showDocument(URL url, String target) {
  showDocument(url);
 }
 public void showStatus(String text) {
  status.setText(text);
 }
 public void setStream(String key, InputStream stream) {
 }
 public InputStream getStream(String key) {
  return null;
 }
 public Iterator getStreamKeys() {
  return null;
 }
}

package util.awt;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Component;
import java.net.URL;

/** Loads the resources lying beside a component's class. */
public class ImageCache {
 Component owner;
 public ImageCache(Component owner) {
  this.owner=owner;
 }
 /** null if there is no such clip*/
 public AudioClip getAudioClip(String name) {
  URL url=owner.getClass().getResource(name);
  return url==null ? null : Applet.newAudioClip(url);
 }
}

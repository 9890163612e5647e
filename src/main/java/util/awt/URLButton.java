package util.awt;

/** A text button for a link. */
public class URLButton extends TextButton {
 public URLButton(String text) {
  super(text);
 }
}

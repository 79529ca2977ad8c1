/*
 * Event carrying one clip, equal to another when their clips are equal.
 */
package net.velravan.fun_app.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class UnlikeClipEvent {

  Clip clip;

  public UnlikeClipEvent(Clip clip) {
    this.clip = clip;
  }
}

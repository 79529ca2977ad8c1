/*
 * Immutable holder of a free-vote count and a password, compared by both fields.
 */
package net.velravan.fun_app.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class TvChatInfo {

  private int freeVotes;
  private String password;

  public TvChatInfo(int freeVotes, String password) {
    this.freeVotes = freeVotes;
    this.password = password;
  }
}

/*
 * Holds a password, a free-vote count and a song list; only getters are defined.
 */
package net.velravan.fun_app.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class SongRanking {
    private String password;
    private int freeVotes;
    private List<Song> songsList;
}

/*
 * Wraps one comment text; equality and hashing compare that text only.
 */
package net.velravan.fun_app.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Comment {
    private String text;

    public Comment(String text) {
        this.text = text;
    }
}

/*
 * Event carrying the signed-in user; Lombok generates constructor, getter, equality and toString.
 */
package net.velravan.fun_app.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import net.velravan.fun_app.model.user.User;

@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Getter
public class LogInEvent {

    User user;

}

/*
 * Event carrying when a chat ban expires; Lombok supplies constructor, getter, equality and
 * toString.
 */
package net.velravan.fun_app.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.joda.time.DateTime;

@AllArgsConstructor
@Getter
@ToString
@EqualsAndHashCode
public class BannedFromChatEvent {

    DateTime expirationDate;

}

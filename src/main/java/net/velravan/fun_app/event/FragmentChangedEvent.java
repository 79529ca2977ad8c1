/*
 * Event carrying the class of the fragment now shown, with Lombok-generated members.
 */
package net.velravan.fun_app.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Getter
public class FragmentChangedEvent {

    Class fragmentClass;

}

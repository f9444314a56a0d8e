/*
 * Defines a Serializable type that holds no state and no behavior.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class ZaixianEntity implements Serializable {
}

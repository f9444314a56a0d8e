/*
 * Empty Serializable class with no fields or methods.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class CidinfoEntity implements Serializable {
}

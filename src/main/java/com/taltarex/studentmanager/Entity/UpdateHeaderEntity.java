/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class UpdateHeaderEntity implements Serializable {
}

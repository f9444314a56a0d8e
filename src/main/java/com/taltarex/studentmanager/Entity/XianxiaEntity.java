/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class XianxiaEntity implements Serializable {
}

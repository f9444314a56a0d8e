/*
 * Empty serializable type with no fields or behaviour of its own.
 */
package com.taltarex.studentmanager.Entity;

import java.io.Serializable;

public class BannerEntity implements Serializable {
}

/*
 * Empty class with no fields or methods.
 */
package com.taltarex.studentmanager.Bean;

public class AppId {
}

/*
 * Model for one problem row; it declares no fields or methods.
 */
package com.welveza.app.enterprise;

public class ProblemModel {
}

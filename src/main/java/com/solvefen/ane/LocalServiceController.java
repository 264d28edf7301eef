/*
 * Empty class; the notification's tap intent targets it by class.
 */
package com.solvefen.ane;

public class LocalServiceController {
}

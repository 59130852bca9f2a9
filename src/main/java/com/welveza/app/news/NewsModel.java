/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.welveza.app.news;

public class NewsModel {
}

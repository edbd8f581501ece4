package com.alnolin.app.event;

/**
 * The signed-in user changed: pages reload the user's data.
 */
public class DataChange {
}

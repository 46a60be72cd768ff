/*
 * Horizontal alignments whose ordinals are the bytes setAlignment sends.
 */
package printer.style;

public enum Alignment {
    LEFT, CENTER, RIGHT;
}

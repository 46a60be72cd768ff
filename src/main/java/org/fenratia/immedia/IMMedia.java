/*
 * Observer that ignores every update it receives; test just prints a fixed word.
 */
package org.fenratia.immedia;

import java.util.Observable;
import java.util.Observer;

public class IMMedia implements Observer {

    public void test() {
        System.out.print("test");
    }

    @Override
    public void update(Observable observable, Object arg) {

    }
}

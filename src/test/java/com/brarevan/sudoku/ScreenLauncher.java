package com.brarevan.sudoku;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not run as a test): ./run.sh NAME [key=value ...] [click:ID | tap:X,Y | back | wait:MS ...]
 * starts the named activity as Android does, prints its texts and saves target/screens/NAME-N.png
 * after the start and after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {
    @Test
    public void launch() throws Exception {
        String[] args = System.getProperty("launch", "MainActivity").trim().split("\\s+");
        int firstStep = 1;
        while (firstStep < args.length && args[firstStep].contains("=") && !args[firstStep].contains(":")
                || firstStep < args.length && args[firstStep].matches("[\\w.]+=.*")) {
            firstStep++;
        }
        String[] extras = java.util.Arrays.copyOfRange(args, 1, firstStep);
        AppDriver driver = AppDriver.start(args[0], extras);
        show(driver, args[0], 0);
        for (int i = firstStep; i < args.length; i++) {
            System.out.println("> " + args[i]);
            driver.step(args[i]);
            show(driver, args[0], i - firstStep + 1);
        }
    }

    private static void show(AppDriver driver, String name, int n) throws Exception {
        if (driver.current() == null) {
            System.out.println("== (no screen: the app is closed)");
            return;
        }
        System.out.println("== " + driver.current().getClass().getSimpleName() + "  ["
                + driver.save(name + "-" + n) + "]");
        System.out.print(driver.screenText());
    }
}

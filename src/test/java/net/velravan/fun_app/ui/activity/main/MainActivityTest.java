package net.velravan.fun_app.ui.activity.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.velravan.fun_app.AppTest;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheClipOnAirTheNextClipsAndTheBlocksNews() throws Exception {
        MainActivity activity = startApp();
        waitForText(activity, "Taniec na dachu");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Ola i Przyjaciele"));
        assertTrue(screen, screen.contains("Pod wiatr"));
        assertTrue(screen, screen.contains("Wiśniowy sad"));
        assertTrue(screen, screen.contains("Nowy teledysk Oli"));
    }
}

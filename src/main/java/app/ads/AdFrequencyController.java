package app.ads;

/**
 * Alternates between the two ad managers when both are ready. Each decision (A for
 * interstitials, B for native ads) flips between 1 and 2 on its own, starting with 1.
 */
public class AdFrequencyController {
    private static final AdFrequencyController instance = new AdFrequencyController();

    public static AdFrequencyController getInstance() {
        return instance;
    }

    public int lastA = 2;
    public int lastB = 2;

    public int nextDecisionA() {
        lastA = lastA == 1 ? 2 : 1;
        return lastA;
    }

    public int nextDecisionB() {
        lastB = lastB == 1 ? 2 : 1;
        return lastB;
    }
}

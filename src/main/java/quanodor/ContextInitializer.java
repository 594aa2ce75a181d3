package quanodor;

/**
 * Adds nothing to AppContextHolder5; ConfigManager6.init calls its inherited init with the Context
 * on first configuration.
 */
public class ContextInitializer extends AppContextHolder5 {
}

package quanodor;

/** Fixed settings of the material community: parallel uploads of a material's images, materials per page. */
public final class BuildConfig2 {
    public static final Companion Companion = new Companion();

    private static final int UPLOAD_THREADS = 3;
    private static final int PAGE_SIZE = 20;

    private BuildConfig2() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** how many images of one material upload at the same time (MultiUploader keeps it within 1..10) */
        public final int getVersion() {
            return UPLOAD_THREADS;
        }

        /** how many materials one page of the material feed asks for */
        public final int getRetryCount() {
            return PAGE_SIZE;
        }
    }
}

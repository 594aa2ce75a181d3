package quanodor;

/** Names the job service that the periodic analytics job runs in. */
public final class ModuleClassProviderFactory {
    private final Class<?> serviceClass;

    private ModuleClassProviderFactory(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static ModuleClassProviderFactory create() {
        return new ModuleClassProviderFactory(defPackage.PeriodicJobService.class);
    }

    public String getClassName() {
        return serviceClass.getName();
    }
}

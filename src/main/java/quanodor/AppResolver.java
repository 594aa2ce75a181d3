/*
 * Builds three lists of activities that can take a shared item. Each list puts apps whose package
 * is in a preset list first, in that list's order, and then all other apps in the order the
 * package manager returned them. init fills allowedPackages from defaultPackages, then runs
 * queryApps once per intent action and queryOtherApps once, and stores the results on the single
 * instance. The getters return those stored lists under a lock and return null until init has run.
 * queryApps can also narrow the entries of three named packages by their label.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries installed activities and orders them so that the preset packages come first.
 */
public class AppResolver {
    private final static String tag = StringDecryptor.decrypt("");
    /**
     * pkgPrimary, pkgSecond and pkgThird are the packages that queryApps may filter. Each is
     * paired with an act string that is compared with the entry's loaded label, not with its class
     * name.
     */
    public final static String pkgPrimary = StringDecryptor.decrypt("");

    private final static String actPrimary = StringDecryptor.decrypt("");
    public static final String pkgSecond = StringDecryptor.decrypt("");
    private final static String actSecond = StringDecryptor.decrypt("");
    public static final String pkgThird = StringDecryptor.decrypt("");
    private final static String actThird = StringDecryptor.decrypt("");
    public final static String keyFirst = StringDecryptor.decrypt("");
    public final static String keySecond = StringDecryptor.decrypt("");
    public final static String keyThird = StringDecryptor.decrypt("");
    public final static String keyFourth = StringDecryptor.decrypt("");

    /**
     * Created eagerly at class load, but its three lists stay null until init assigns them.
     */
    private static final AppResolver instance = new AppResolver();

    /**
     * init appends the defaults to this list rather than replacing its contents. Its order sets
     * the order of preset apps in every returned list.
     */
    private static ArrayList<String> allowedPackages = new ArrayList<>();
    /**
     * Preset packages in priority order, filled once at class load by the instance initializer of
     * this anonymous subclass.
     */
    private static final ArrayList<String> defaultPackages = new ArrayList<String>() {
        {
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
            add(StringDecryptor.decrypt(""));
        }
    };

    /**
     * Guards the getters' reads of the three lists.
     */
    private final Object lock = new Object();
    private ArrayList<ShareAppInfo> primaryApps = null;
    private ArrayList<ShareAppInfo> secondaryApps = null;
    private ArrayList<ShareAppInfo> otherApps = null;

    private AppResolver() {
    }

    public static AppResolver getInstance() {
        return instance;
    }

    /**
     * Call this before any getter. Order matters: both query methods test membership in
     * allowedPackages, so addDefaultPackages must fill it first.
     */
    public static void init(Context context) {
        addDefaultPackages(allowedPackages, context);
        instance.primaryApps = queryApps(context, true);
        instance.secondaryApps = queryApps(context, false);
        instance.otherApps = queryOtherApps(context);
    }

    /**
     * The context is ignored; every default package is appended to the end of allowed.
     */
    private static void addDefaultPackages(ArrayList<String> allowed, Context context) {
        allowed.addAll(defaultPackages);
    }

    public ArrayList<ShareAppInfo> getPrimaryApps() {
        synchronized (lock) {
            return primaryApps;
        }
    }

    public ArrayList<ShareAppInfo> getSecondaryApps() {
        synchronized (lock) {
            return secondaryApps;
        }
    }

    public ArrayList<ShareAppInfo> getOtherApps() {
        synchronized (lock) {
            return otherApps;
        }
    }

    /**
     * @param isPrimary selects which of the two intent actions is queried
     * @return the preset apps in preset order, followed by all others
     */
    private static ArrayList<ShareAppInfo> queryApps(Context context, boolean isPrimary) {
        PackageManager packageManager = context.getPackageManager();
        Intent queryIntent;
        // The two branches differ only in the action; the category and MIME type set below apply
        // to both.
        if (isPrimary) {
            queryIntent = new Intent(StringDecryptor.decrypt(""), null);
        } else {
            queryIntent = new Intent(StringDecryptor.decrypt(""), null);
        }
        queryIntent.addCategory(StringDecryptor.decrypt(""));
        queryIntent.setType(StringDecryptor.decrypt(""));

        //do search now
        List<ResolveInfo> resolvedApps = context.getPackageManager().queryIntentActivities(queryIntent, 0);

        ArrayList<ShareAppInfo> preSet = new ArrayList<>();//apps from the preset package list
        ArrayList<ShareAppInfo> noPreSet = new ArrayList<>();//all other apps

        // Each resolved activity becomes one ShareAppInfo holding its loaded label, package and
        // class name. A package with several matching activities appears several times, once per
        // activity.
        for (int i = 0; i < resolvedApps.size(); i++) {
            ShareAppInfo appInfo = new ShareAppInfo();
            ResolveInfo resolveInfo = resolvedApps.get(i);
            CharSequence lab = resolveInfo.loadLabel(packageManager);
            appInfo.setLabel(lab.toString());
            appInfo.setPackageName(resolveInfo.activityInfo.packageName);
            appInfo.setClassName(resolveInfo.activityInfo.name);
            //check existence of application set.
            if (allowedPackages.contains(resolveInfo.activityInfo.packageName)) {
                preSet.add(appInfo);//store into pre-set list
            } else {
                noPreSet.add(appInfo);//store into other app
            }
        }

        // If no preset app resolved, this stays empty and the result holds only noPreSet.
        ArrayList<ShareAppInfo> sortedList = new ArrayList<>();
        // not empty
        if (preSet.size() > 0) {
            String tempPackageName;
            String name;
            //check whether one of the three special packages is present with its expected label
            boolean hasLabeledEntry = false;
            // hasLabeledEntry becomes true as soon as any preset entry matches one of the three
            // package-label pairs. The break in both loops stops at the first such match.
            for (int i = 0; i < allowedPackages.size(); i++) {
                for (int j = 0; j < preSet.size(); j++) {
                    ShareAppInfo entry = preSet.get(j);
                    String p = entry.getPackageName();
                    String l = entry.getLabel();
                    if ((pkgPrimary.equals(p) && actPrimary.equals(l))
                            || (pkgSecond.equals(p) && actSecond.equals(l))
                            || (pkgThird.equals(p) && actThird.equals(l))) {
                        hasLabeledEntry = true;
                        break;
                    }
                }
                if (hasLabeledEntry) {
                    break;
                }
            }

            // Walks allowedPackages in order and, for each package, adds every preSet entry of
            // that package in resolve order, so sortedList follows the preset order. Example:
            // allowed [A, B] with preSet [B1, A1, B2] gives A1, B1, B2.
            for (int i = 0; i < allowedPackages.size(); i++) {
                tempPackageName = allowedPackages.get(i);
                for (int j = 0; j < preSet.size(); j++) {
                    ShareAppInfo entry = preSet.get(j);
                    name = entry.getPackageName();
                    if (tempPackageName.equals(name)) {
                        //the special packages are filtered by label when a labeled entry exists
                        if (pkgPrimary.equals(entry.getPackageName()) || pkgSecond.equals(entry.getPackageName())
                                || pkgThird.equals(entry.getPackageName())) {
                            // When some labeled pair was found, an entry of the three special
                            // packages is kept only if its label equals any of the three act
                            // strings, not just its own paired one. Otherwise all their entries
                            // are kept. Preset packages outside the three are never filtered.
                            if (hasLabeledEntry) {
                                String l = entry.getLabel();
                                if (actPrimary.equals(l)) {
                                    sortedList.add(entry);
                                } else if (actSecond.equals(l)) {
                                    sortedList.add(entry);
                                } else if (actThird.equals(l)) {
                                    sortedList.add(entry);
                                }
                            } else {
                                sortedList.add(entry);
                            }
                        } else {
                            sortedList.add(entry);
                        }
                    }
                }// end for inner loop.
            }
        }
        //apps outside the preset list go last
        sortedList.addAll(noPreSet);
        return sortedList;
    }

    /**
     * @return the preset apps in preset order, one per package, followed by all others
     */
    private static ArrayList<ShareAppInfo> queryOtherApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent queryIntent;
        // Uses a single intent action and applies no label filtering, unlike queryApps.
        queryIntent = new Intent(StringDecryptor.decrypt(""), null);

        queryIntent.addCategory(StringDecryptor.decrypt(""));
        queryIntent.setType(StringDecryptor.decrypt(""));

        //do search now
        List<ResolveInfo> resolvedApps = context.getPackageManager().queryIntentActivities(queryIntent, 0);

        ArrayList<ShareAppInfo> preSet = new ArrayList<>();//apps from the preset package list
        ArrayList<ShareAppInfo> noPreSet = new ArrayList<>();//all other apps

        for (int i = 0; i < resolvedApps.size(); i++) {
            ShareAppInfo appInfo = new ShareAppInfo();
            ResolveInfo resolveInfo = resolvedApps.get(i);
            CharSequence lab = resolveInfo.loadLabel(packageManager);
            appInfo.setLabel(lab.toString());
            String n = resolveInfo.activityInfo.packageName;
            appInfo.setPackageName(n);
            appInfo.setClassName(resolveInfo.activityInfo.name);
            //check existence of application set.
            if (allowedPackages.contains(n)) {
                preSet.add(appInfo);//store into pre-set list
            } else {
                noPreSet.add(appInfo);//store into other app
            }
        }

        ArrayList<ShareAppInfo> sortedList = new ArrayList<>();
        // not empty
        if (preSet.size() > 0) {
            String tempPackageName;
            // For each preset package in order, the break adds only the first matching preSet
            // entry, so a package with several matching activities contributes just one. Example:
            // allowed [A, B] with preSet [B1, A1, B2] gives A1, B1.
            for (int i = 0; i < allowedPackages.size(); i++) {
                for (int j = 0; j < preSet.size(); j++) {
                    tempPackageName = allowedPackages.get(i);
                    ShareAppInfo entry = preSet.get(j);
                    String n = entry.getPackageName();
                    if (tempPackageName.equals(n)) {
                        sortedList.add(entry);
                        break;
                    }
                } // end for inner loop.
            }
        }
        //apps outside the preset list go last
        sortedList.addAll(noPreSet);
        return sortedList;
    }
}

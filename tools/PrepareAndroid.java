/*
 * Build step run by Maven (exec-maven-plugin, generate-sources) with `java tools/PrepareAndroid.java
 * <basedir> <build dir>`. It does the Android Gradle plugin's part that Maven lacks:
 *  - unpacks the AARs that maven-dependency-plugin copied (classes.jar and libs/*.jar of the
 *    compile-scope ones into the class output, of the test-scope ones into test-aar-classes);
 *  - copies each library's res/ and rewrites what Debian's aapt v1 can't read of aapt2's input;
 *  - merges the libraries' manifests into the app's;
 *  - links everything with aapt, writing R (final ids) for the app and every library package and
 *    the resources .ap_ that Robolectric reads, and Robolectric's test_config.properties.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs each step from main in a fixed order, because later steps read what earlier ones write:
 * library res is copied and rewritten before writeGeneratedValues scans it, and the merged
 * manifest and generated values exist before aapt runs. The only state kept between runs is the
 * aar/unpacked.txt stamp.
 */
public class PrepareAndroid {
    /**
     * Replaces ${applicationId} in library manifests and is written as android_custom_package in
     * the Robolectric config.
     */
    static final String APP_PACKAGE = "ua.jalveria.dev.demolemur";
    /**
     * Passed to aapt with -I so references to framework resources and android: attributes resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Path aarMain = target.resolve("aar/main");
        Path resRoot = target.resolve("aar/res");
        // A TreeMap, so libraries are iterated sorted by AAR file name; that sets the order of
        // their -S folders. Only AARs with at least one res/ file and a package attribute are
        // added.
        Map<String, String> packages = new TreeMap<>(); // res folder -> library package
        // Holds one manifest per AAR in sorted file order, or "" when the AAR has none.
        List<String> manifests = new ArrayList<>();

        List<Path> aars = list(aarMain);
        Path stamp = target.resolve("aar/unpacked.txt");
        String names = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        // The stamp must equal the sorted names joined by newlines exactly, so adding, removing or
        // renaming any AAR forces a full unpack. The classes/androidx check forces one after the
        // class output has been cleaned.
        boolean unpacked = Files.exists(stamp) && Files.readString(stamp).equals(names)
                && Files.exists(target.resolve("classes/androidx"));
        // Clearing old copies means resources from a dropped AAR, or files already rewritten,
        // don't survive into the new copy. The class output is not cleared; REPLACE_EXISTING
        // overwrites it.
        if (!unpacked) deleteTree(resRoot);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String manifest = read(zip, "AndroidManifest.xml");
                manifests.add(manifest);
                // The first package="..." attribute wins; an empty manifest gives null, and that
                // library gets no R class.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                String pkg = m.find() ? m.group(1) : null;
                boolean hasRes = zip.stream().anyMatch(e -> e.getName().startsWith("res/") && !e.isDirectory());
                // packages is filled even when unpacking is skipped, because each run's aapt
                // command needs it.
                if (hasRes && pkg != null) packages.put(name, pkg);
                if (unpacked) continue;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), target.resolve("classes"));
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        Path out = resRoot.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        // Runs on every run, whatever the stamp says. Only classes.jar is taken from test AARs;
        // their libs/ jars, manifests and res are ignored.
        for (Path aar : list(target.resolve("aar/test"))) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry e = zip.getEntry("classes.jar");
                if (e != null) unjar(zip.getInputStream(e), target.resolve("test-aar-classes"));
            }
        }
        // Created even when there are no test AARs, so the folder always exists for later steps.
        Files.createDirectories(target.resolve("test-aar-classes"));
        // Runs only on fresh copies; when the stamp matches, the files on disk are already
        // rewritten.
        if (!unpacked) rewriteLibraryRes(resRoot);
        // Written only after unpacking and rewriting finish, so an exception earlier leaves a
        // stamp that still doesn't match, and the next run redoes the work.
        Files.writeString(stamp, names);

        Path appRes = base.resolve("src/main/res");
        Path generated = target.resolve("aar/generated-res");
        // Rebuilt on every run from the rewritten library res plus the app's own res.
        writeGeneratedValues(appRes, resRoot, generated);

        Path merged = target.resolve("merged/AndroidManifest.xml");
        Files.createDirectories(merged.getParent());
        Files.writeString(merged, mergeManifests(Files.readString(base.resolve("src/main/AndroidManifest.xml")), manifests));

        Path rDir = target.resolve("generated-sources/r");
        // Cleared so R classes for packages no longer passed in --extra-packages don't remain.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "-M", merged.toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        // Library folders come after the app's res, in sorted folder-name order.
        for (String lib : packages.keySet()) {
            Path res = resRoot.resolve(lib).resolve("res");
            if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        }
        // The generated folder comes last. --auto-add-overlay lets a later -S folder add resources
        // that earlier ones lack. The TreeSet removes packages shared by two AARs and sorts them.
        cmd.addAll(List.of("-S", generated.toString(), "--auto-add-overlay", "-I", FRAMEWORK,
                "-J", rDir.toString(), "-F", apk.toString(), "--extra-packages",
                String.join(":", new TreeSet<>(packages.values()))));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // inheritIO sends aapt's output to the build log. A nonzero exit stops main before the
        // Robolectric config is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Placed under test-classes at com/android/tools, with absolute paths, so tests find both
        // files wherever they run from.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * A missing folder gives an empty list. Sorting full paths keeps AAR order, and with it the
     * stamp text, stable between runs.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * A missing entry gives "", which callers treat as a manifest with no package or components.
     */
    static String read(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        if (e == null) return "";
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Skips META-INF entries such as jar manifests and signature files, so none from any jar reach
     * the output folder.
     */
    static void unjar(InputStream jar, Path out) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path file = out.resolve(e.getName());
            Files.createDirectories(file.getParent());
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Reverse order puts every child before its parent, since a path sorts after its prefix, so
     * each folder is already empty when deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Walks the whole tree, so it finds layouts and drawables as well as values files.
     */
    static List<Path> xmlFiles(Path root) throws IOException {
        if (!Files.isDirectory(root)) return List.of();
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * The first form is a self-closing <attr .../>. The second needs a tag ending in a character
     * other than / and runs to the first </attr>. So <attr name="x" format="enum"><enum
     * .../></attr> matches whole, with its nested enum.
     */
    static final Pattern ATTR = Pattern.compile("<attr\\b[^>]*?/>|<attr\\b[^>]*?[^/]>.*?</attr>", Pattern.DOTALL);
    /**
     * Groups are the opening tag, the body and the closing tag, so the body can be rebuilt between
     * them.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Takes the first name="..." in the text matched.
     */
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");

    /** Rewrites the copied library res/ so that aapt v1 accepts it (GUIDE.md lists each rule). */
    static void rewriteLibraryRes(Path resRoot) throws IOException {
        // Folders for API levels above the framework aapt links against (29) are dropped.
        try (Stream<Path> s = Files.walk(resRoot, 3)) {
            for (Path d : s.filter(Files::isDirectory).collect(Collectors.toList())) {
                Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
                // Only direct children of a res folder count: "values-v31" is deleted (31 > 29),
                // while "values-v21" and "drawable-v24-night" stay. Walk depth 3 reaches exactly
                // these qualifier folders.
                if (d.getParent().getFileName().toString().equals("res") && m.find() && Integer.parseInt(m.group(1)) > 29) {
                    deleteTree(d);
                }
            }
        }
        // Macros from all libraries share one map, so a later file's macro of the same name
        // replaces an earlier one.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        List<Path> files = xmlFiles(resRoot);
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String text = Files.readString(f);
            // Macro definitions are removed, then each @macro/name reference becomes the trimmed
            // macro body. The lookahead stops @macro/foo from matching inside @macro/foo_bar.
            String out = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                out = out.replaceAll("@macro/" + Pattern.quote(e.getKey()) + "(?![A-Za-z0-9_.])",
                        Matcher.quoteReplacement(e.getValue()));
            }
            if (f.getParent().getFileName().toString().startsWith("values")) {
                // Only values* folders get these rules. <id name="x"/> and an empty <id></id>
                // become <item type="id">. A dimen ending in %, e.g. <dimen name="w">50%</dimen>,
                // becomes <item type="dimen" format="fraction" name="w">50%</item>.
                out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // In each styleable only the first attr of each name is kept, e.g. a second <attr
                // name="color"/> is removed, and android: attrs lose their format.
                Matcher m = STYLEABLE.matcher(out);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    Set<String> seen = new HashSet<>();
                    Matcher a = ATTR.matcher(m.group(2));
                    StringBuilder body = new StringBuilder();
                    while (a.find()) {
                        String attr = a.group();
                        Matcher n = NAME.matcher(attr);
                        String name = n.find() ? n.group(1) : "";
                        if (!seen.add(name)) {
                            // Replacing with "" removes the duplicate but keeps the text between
                            // matches.
                            a.appendReplacement(body, "");
                            continue;
                        }
                        if (name.startsWith("android:")) attr = attr.replaceAll("\\s+format=\"[^\"]*\"", "");
                        a.appendReplacement(body, Matcher.quoteReplacement(attr));
                    }
                    a.appendTail(body);
                    // quoteReplacement stops a $ or \ in resource text from being read as a group
                    // reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
                }
                m.appendTail(sb);
                out = sb.toString();
            }
            // Writes only changed files, so untouched ones keep their timestamps.
            if (!out.equals(text)) Files.writeString(f, out);
        }
    }

    /**
     * aapt v1 wants every referenced @id/x declared and every attr that a styleable names defined;
     * aapt2 did not. Both go into one generated values file linked last.
     */
    static void writeGeneratedValues(Path appRes, Path resRoot, Path generated) throws IOException {
        Set<String> ids = new TreeSet<>();
        Set<String> defined = new HashSet<>();
        Set<String> named = new TreeSet<>();
        // Matches only @id/x, not @+id/x, which declares the id itself. Every referenced id is
        // written, whether or not it is also declared somewhere.
        Pattern idRef = Pattern.compile("@id/([A-Za-z0-9_.]+)");
        List<Path> files = new ArrayList<>(xmlFiles(resRoot));
        files.addAll(xmlFiles(appRes));
        for (Path f : files) {
            String text = Files.readString(f);
            Matcher m = idRef.matcher(text);
            while (m.find()) ids.add(m.group(1));
            // Attr analysis covers values folders only; ids are collected from every XML file.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            // A top-level attr defines it; one inside a styleable only with a format or values.
            Matcher top = ATTR.matcher(STYLEABLE.matcher(text).replaceAll(""));
            while (top.find()) {
                Matcher n = NAME.matcher(top.group());
                if (n.find()) defined.add(n.group(1));
            }
            // Scans every attr again, including those in styleables. One with a format or a body
            // defines its name; a bare one only names it. android: attrs are skipped because the
            // framework supplies them.
            Matcher a = ATTR.matcher(text);
            while (a.find()) {
                Matcher n = NAME.matcher(a.group());
                if (!n.find() || n.group(1).startsWith("android:")) continue;
                if (a.group().contains("format=") || a.group().endsWith("</attr>")) defined.add(n.group(1));
                else named.add(n.group(1));
            }
        }
        // Leaves attrs that are only named, bare, in every file. For example, <attr name="tint"/>
        // inside a styleable, with no definition in any library or app file, gets a generated
        // definition.
        named.removeAll(defined);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // One broad format union covers whatever values these attrs take.
        for (String attr : named) sb.append("    <attr name=\"").append(attr).append("\" format=\"reference|boolean|integer|dimension\"/>\n");
        sb.append("</resources>\n");
        Path out = generated.resolve("values/generated.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    /**
     * activity-alias must come before activity: \b matches between "activity" and "-alias", so
     * otherwise <activity-alias would match as activity. \1 makes the body end at the first
     * closing tag of the same name.
     */
    static final Pattern COMPONENT = Pattern.compile(
            "<(activity-alias|activity|service|receiver|provider|meta-data|uses-library|property)\\b([^>]*?)(/>|>.*?</\\1>)", Pattern.DOTALL);

    /** Adds the libraries' permissions and application components to the app's manifest. */
    static String mergeManifests(String app, List<String> libraries) {
        StringBuilder permissions = new StringBuilder();
        StringBuilder components = new StringBuilder();
        Set<String> names = new HashSet<>();
        // Starts with every android:name in the app manifest. One set covers permissions and
        // components, so a library entry with any name already seen is skipped, and the first
        // library wins.
        Matcher own = Pattern.compile("android:name=\"([^\"]+)\"").matcher(app);
        while (own.find()) names.add(own.group(1));
        for (String lib : libraries) {
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(lib);
            String pkg = pm.find() ? pm.group(1) : "";
            // Relative names get the library package: ".Foo" in package "a.b" becomes "a.b.Foo".
            // tools: attributes are removed.
            String text = lib.replace("${applicationId}", APP_PACKAGE)
                    .replaceAll("\\s+tools:[A-Za-z]+=\"[^\"]*\"", "")
                    .replace("android:name=\".", "android:name=\"" + pkg + ".");
            Matcher perm = Pattern.compile("<uses-permission\\b[^>]*?android:name=\"([^\"]+)\"[^>]*?/>").matcher(text);
            while (perm.find()) {
                if (names.add(perm.group(1))) permissions.append("    ").append(perm.group()).append('\n');
            }
            Matcher application = Pattern.compile("<application\\b[^>]*?>(.*?)</application>", Pattern.DOTALL).matcher(text);
            // A library with no application element adds only permissions.
            if (!application.find()) continue;
            Matcher c = COMPONENT.matcher(application.group(1));
            while (c.find()) {
                Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(c.group(2));
                // A component with no android:name is always added.
                if (n.find() && !names.add(n.group(1))) continue;
                components.append("        ").append(c.group()).append('\n');
            }
        }
        int at = app.indexOf("<application");
        // Permissions go just before <application and components just before the last
        // </application>. stripLeading drops the first indent, since the existing text already
        // supplies it, and "\n    " re-indents the tag that follows.
        String out = app.substring(0, at) + permissions.toString().stripLeading() + "\n    " + app.substring(at);
        int end = out.lastIndexOf("</application>");
        return out.substring(0, end) + components.toString().stripLeading() + "\n    " + out.substring(end);
    }
}

// Build step that Maven runs before javac (exec-maven-plugin, `java build/Android.java <basedir> <target>`):
// unpacks the AARs that maven-dependency-plugin copied into target/aars, links the app's and the
// libraries' resources with Debian's aapt2, writes the R classes and Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every helper resolves its paths against the static fields base and target, so main must assign
 * both before any other method runs.
 */
public class Android {
    /**
     * Passed to aapt2 link as -I, so android: references in the app and library resources resolve
     * against this framework APK instead of being linked into the output.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String PACKAGE = "com.dramevan.voicedirector";
    /** Another package whose R the code imports for the app's own resources. */
    static final String EXTRA_R = "com.umeng.umzid";
    /**
     * Both are made absolute, so Rewrite can relativize library paths against target in its log
     * lines and test_config.properties gets absolute paths.
     */
    static Path base, target;

    /**
     * One library from target/aars/main. res and rTxt are null when the AAR has no res directory,
     * or has an absent or empty R.txt. pkg is null when its manifest has no package attribute.
     */
    record Lib(String name, String pkg, Path res, Path rTxt) {}

    /**
     * Expects args[0] as the project directory and args[1] as the build directory. The steps must
     * run in this order: linking needs the unpacked resources, and the library R classes need the
     * symbols that the link writes.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path main = target.resolve("aars/main"), all = target.resolve("aars/all");
        // Holds the file names of the main AARs, so an AAR present in both directories is unpacked
        // only once, into classes with its resources. For example, foo.aar in main and all is
        // skipped by the second loop, while bar.aar only in all goes to test-classes without
        // resources.
        Set<String> mainAars = list(main).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        List<Lib> libs = new ArrayList<>();
        // list sorts the paths, so libs, and therefore the -R arguments below, follow file-name
        // order on every run.
        for (Path aar : list(main)) libs.add(unpack(aar, target.resolve("classes"), true));
        for (Path aar : list(all))
            if (!mainAars.contains(aar.getFileName().toString())) unpack(aar, target.resolve("test-classes"), false);

        Path out = target.resolve("aapt");
        Files.createDirectories(out);
        // The link writes three outputs used later: the app's R sources under generated-sources/r,
        // the text symbol table R.txt that readSymbols parses, and resources.apk, which the test
        // config names.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", FRAMEWORK,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "--auto-add-overlay",
                "--no-version-vectors", "--extra-packages", EXTRA_R, "--java", target.resolve("generated-sources/r").toString(),
                "--output-text-symbols", out.resolve("R.txt").toString(),
                "-o", target.resolve("resources.apk").toString()));
        // Assets are merged first because the -A argument needs the finished directory.
        Path assets = mergeAssets();
        link.addAll(List.of("-A", assets.toString()));
        for (Lib lib : libs) {
            // Libraries without resources add nothing to the link.
            if (lib.res == null) continue;
            Path zip = out.resolve(lib.name + ".zip");
            // A library is compiled only when its zip is absent, so later runs reuse the earlier
            // zip. Removing target/aapt forces every library to be compiled again.
            if (!Files.exists(zip)) run(List.of("aapt2", "compile", "--dir", lib.res.toString(), "-o", zip.toString()));
            link.addAll(List.of("-R", zip.toString()));
        }
        Path appZip = out.resolve("app.zip");
        // Unlike the library zips, the app zip is deleted and rebuilt on every run, so edits under
        // src/main/res reach the link.
        Files.deleteIfExists(appZip);
        run(List.of("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString()));
        // Added as a plain input rather than with -R, so the app resources are linked as the base
        // and the library zips as overlays.
        link.add(appZip.toString());
        // run throws on a non-zero exit, so a failed link stops the build before any library R is
        // written.
        run(link);

        Map<String, String> symbols = readSymbols(out.resolve("R.txt"));
        // A library whose package is EXTRA_R gets no file here. --extra-packages already makes the
        // link emit that package's R into the same directory, and writing it again would replace
        // that file.
        for (Lib lib : libs) if (lib.rTxt != null && !lib.pkg.equals(EXTRA_R)) writeR(lib.pkg, lib.rTxt, symbols);

        // The file goes into test-classes, which is on the test classpath, under the path where
        // Robolectric looks for test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The source manifest is given as the merged manifest because no merging step runs. Every
        // value except the package is an absolute path.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.apk") + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
    }

    /** target/assets: src/main/assets and the preset scheme database that Debian's sqlite3 builds from src/main/preset. */
    static Path mergeAssets() throws IOException, InterruptedException {
        Path src = base.resolve("src/main/assets"), assets = target.resolve("assets");
        // The old directory is removed first for two reasons: Files.copy without REPLACE_EXISTING
        // fails on a file that is already there, and assets deleted from src would otherwise
        // remain.
        if (Files.isDirectory(assets)) Rewrite.delete(assets);
        Files.createDirectories(assets);
        // A project without src/main/assets gets only the database.
        if (Files.isDirectory(src)) try (Stream<Path> s = Files.walk(src)) {
            // Files.walk lists a directory before its contents, and Files.copy of a directory
            // creates an empty one, so subdirectories exist before their files are copied in. src
            // itself is skipped because assets already exists.
            for (Path p : s.collect(Collectors.toList())) if (!p.equals(src)) Files.copy(p, assets.resolve(src.relativize(p).toString()));
        }
        // The .read command reaches sqlite3 as a single argument. -bail makes sqlite3 stop at the
        // first failing statement with a non-zero exit, which run turns into an IOException.
        run(List.of("sqlite3", "-bail", assets.resolve("preset_sheme.db").toString(), ".read " + base.resolve("src/main/preset/preset_sheme.sql")));
        return assets;
    }

    /**
     * A missing directory yields an empty list. Only names ending in .aar are kept, sorted by
     * path, so callers see a stable order.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /** Copies classes.jar and libs/*.jar into classes; the resources, R.txt and package into target/aar-res. */
    static Lib unpack(Path aar, Path classes, boolean withResources) throws IOException {
        // The name without its .aar suffix (for example, foo-1.0.aar becomes foo-1.0) names both
        // the target/aar-res subdirectory and the compiled zip in target/aapt.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar-res").resolve(name);
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and any jar under libs/ are nested zips; each is opened as a stream
                // and extracted entry by entry rather than copied whole.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            // META-INF entries are skipped, so the manifests and signature files
                            // of the several jars are not merged into classes.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/")) continue;
                            Path to = classes.resolve(c.getName());
                            Files.createDirectories(to.getParent());
                            // Files.copy reads the ZipInputStream only to the end of the current
                            // entry. REPLACE_EXISTING lets a later jar, or a rerun, overwrite a
                            // class file at the same path.
                            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (withResources && (n.startsWith("res/") || n.equals("R.txt"))) {
                    Path to = dir.resolve(n);
                    Files.createDirectories(to.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The package is read by a regex over the manifest text, so only a plain-text
                    // manifest yields one. The first package="…" found wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                            new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // Test-only AARs return null, which the caller discards.
        if (!withResources) return null;
        Path res = dir.resolve("res"), rTxt = dir.resolve("R.txt");
        // The copied resources are rewritten in place before aapt2 compile sees them.
        if (Files.isDirectory(res)) Rewrite.tree(res); else res = null;
        // An empty R.txt is treated like a missing one, so that library gets no R.
        if (!Files.exists(rTxt) || Files.size(rTxt) == 0) rTxt = null;
        return new Lib(name, pkg, res, rTxt);
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // inheritIO sends the tool's output straight to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // The message names only the first two words of the command, for example failed: aapt2
        // link or failed: sqlite3 -bail.
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    /** "type name" → the rest of the R.txt line (java type and value). */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // A line such as int drawable icon 0x7f010000 becomes the key drawable icon with the value
        // int 0x7f010000. The split limit of four keeps a styleable array such as int[] styleable
        // Foo { 0x1, 0x2 } whole in the last field.
        Map<String, String> map = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            // Lines with fewer than four fields are ignored, and a repeated key keeps the last
            // line's value.
            if (f.length == 4) map.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return map;
    }

    /** A library's R with the fields its R.txt names and the values that the app's link gave them. */
    static void writeR(String pkg, Path rTxt, Map<String, String> symbols) throws IOException {
        // A TreeMap orders the nested classes by resource type, so the generated source is
        // identical on every run. Fields keep the order of the library's R.txt.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // The library's symbol is looked up by type and name in the app link's table, so the
            // library's fields carry the IDs that resources.apk uses.
            String value = symbols.get(f[1] + " " + f[2]);
            if (value == null) // an attribute dropped by Rewrite reads as the library's own attribute of that name
                value = symbols.getOrDefault(f[1] + " " + f[2].replace("_android_", "_"), f[0] + " " + (f[0].equals("int") ? "0" : "{ }"));
            // When neither name is found, the default is int 0 for an int and int[] { } otherwise.
            // For example, styleable Foo_android_lStar, gone after Rewrite, tries styleable
            // Foo_lStar and, failing that, becomes int 0.
            String[] v = value.split(" ", 2);
            // R.txt writes arrays as a bare brace list, so an int[] needs new int[] in front to be
            // a valid initializer. An int value is used as it is.
            String init = v[0].equals("int[]") ? "new int[] " + v[1] : v[1];
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                    .append("    public static ").append(v[0]).append(' ').append(f[2]).append(" = ").append(init).append(";\n");
        }
        // Each resource type becomes a nested class of a final class R in the library's package.
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
        src.append("}\n");
        // The file goes next to the link's own Java output, so both are compiled from
        // generated-sources/r.
        Path file = target.resolve("generated-sources/r").resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
    }

    /** Debian's aapt2 (Android 10) rejects some newer resource forms: they are rewritten in target/ only. */
    static class Rewrite {
        /**
         * Counts changed files for the log line. tree resets it, so the count covers one library.
         */
        static int rewritten;

        /**
         * Runs in three passes. It removes qualifier directories above API 29, then gathers every
         * macro definition from all XML files, and only then rewrites each file, so a reference
         * can use a macro defined in another file.
         */
        static void tree(Path res) throws IOException {
            try (Stream<Path> s = Files.list(res)) {
                for (Path d : s.collect(Collectors.toList())) {
                    // The version must end the directory name: values-v31 and drawable-night-v30
                    // are removed, while values-v29 is kept.
                    Matcher m = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                    if (m.find() && Integer.parseInt(m.group(1)) > 29) {
                        delete(d);
                        System.out.println("[android] dropped " + target.relativize(d) + " (newer than the API 29 framework)");
                    }
                }
            }
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                files = s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            Map<String, String> macros = new HashMap<>();
            // One matcher is reset for each file instead of a new one being created.
            Matcher m = MACRO.matcher("");
            for (Path p : files)
                for (m.reset(Files.readString(p)); m.find(); ) macros.put(m.group(1), m.group(2));
            rewritten = 0;
            for (Path p : files) file(p, macros);
            if (rewritten > 0)
                System.out.println("[android] rewrote " + rewritten + " files of " + target.relativize(res) + " (macros, android:lStar)");
        }

        static void delete(Path dir) throws IOException {
            // Reverse order deletes children before their parent, since Files.delete fails on a
            // non-empty directory.
            try (Stream<Path> s = Files.walk(dir)) {
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
            }
        }

        /**
         * The leading whitespace is part of the match, so removing a definition leaves no blank
         * line. The value stops at the first <, so a definition with markup inside is not matched.
         */
        static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");

        static void file(Path p, Map<String, String> macros) throws IOException {
            // Definitions are removed first, then @macro references are replaced. Each value is
            // quoted because it may contain $ or \, which replaceAll would otherwise read as group
            // references.
            String before = Files.readString(p), after = MACRO.matcher(before).replaceAll("");
            after = MACRO_REF.matcher(after).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            // Both the attribute declaration and its uses are removed; writeR then maps the
            // matching styleable index to the library's own lStar.
            after = after.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "").replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
            // The file is written and counted only when something changed.
            if (!after.equals(before)) {
                Files.writeString(p, after);
                rewritten++;
            }
        }
    }
}

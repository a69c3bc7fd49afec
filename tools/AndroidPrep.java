/*
 * main sets the static target before anything else, because aarList and every output path read it.
 * It then compares a SHA-256 fingerprint with the stamp under classes/META-INF and stops early on
 * a match. Each AAR is unpacked with unzip, and the main-list ones add res folders and (package,
 * R.txt) pairs. After aapt runs, the app's R.txt becomes a map keyed by type and name, which
 * writeLibraryR looks up. The stamp is written last, so a run that throws leaves it stale and the
 * next build redoes everything; relative paths assume the project root as working directory.
 */
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android build step, run by Maven (exec-maven-plugin) in generate-sources with the build directory as
 * its argument. It unpacks the AARs that the dependency plugin listed (classes into classes/, test-only ones
 * into test-classes/), runs Debian's aapt over the app's and the libraries' resources (R.java for the app,
 * resources.ap_ for Robolectric), writes each library's R.java with the app's final ids, and writes
 * Robolectric's test_config.properties. It does nothing when its inputs are unchanged.
 */
public class AndroidPrep {
    /**
     * Passed to aapt with -I so references to framework resources resolve against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The build directory, made absolute.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        // Membership in main decides classes versus test-classes and whether an AAR adds
        // resources; only all goes into the fingerprint.
        List<String> main = aarList("aars-main.txt"), all = aarList("aars-all.txt");
        Path stamp = target.resolve("classes/META-INF/android-prep.sha");
        String print = fingerprint(all);
        // Skips only if the stamp matches and resources.ap_ still exists, so deleting the ap_
        // forces a rerun even with unchanged inputs.
        if (Files.exists(stamp) && Files.readString(stamp).equals(print)
                && Files.exists(target.resolve("resources.ap_"))) {
            System.out.println("[AndroidPrep] up to date");
            return;
        }
        // The app's own res comes first; library res folders follow in AAR order as further -S
        // arguments.
        List<String> resDirs = new ArrayList<>(List.of("src/main/res"));
        Map<String, Path> libraryRTxt = new LinkedHashMap<>();
        for (String aar : all) {
            // Strips a trailing .aar, e.g. foo-1.0.aar unpacks into target/aar/foo-1.0.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar/" + name);
            unzip(Paths.get(aar), dir);
            Path classesOut = target.resolve(main.contains(aar) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            // classes.jar and every jar under libs/ unpack into the same tree, and a later jar
            // overwrites files of the same path.
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) unzip(jar, classesOut);
            // From here on only main-list AARs: test-only ones add no res folder and no library R
            // class.
            if (!main.contains(aar)) continue;
            Path res = dir.resolve("res");
            // An empty res folder is left out of the aapt call.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // A library with no package match in its manifest, or a missing or empty R.txt, gets
            // no R class.
            if (m.find() && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0)
                libraryRTxt.put(m.group(1), dir.resolve("R.txt"));
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m writes R.java into gen; --auto-add-overlay lets a later -S folder add resources
        // absent from earlier ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml"));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // --output-text-symbols writes target/R.txt, read below for the id map; -F writes the
        // package Robolectric is pointed at.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output, with stderr merged in, is read fully before waitFor, so a full pipe cannot stall
        // aapt.
        String out = new String(p.getInputStream().readAllBytes());
        for (String line : out.split("\n"))
            if (!line.isBlank() && !line.contains("is beyond type entryCount")) System.out.println("[aapt] " + line);
        // A nonzero exit aborts before any library R, config or stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // Each line is type, class, name and value, e.g. "int drawable icon 0x7f020000" gives
            // key "drawable icon"; the limit of 4 keeps an int[] value like "{ 0x7f010000,
            // 0x7f010001 }" in one field.
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], f[3]);
        }
        // Library R classes get the app's ids, so a library and the app see the same number for a
        // shared resource.
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) writeLibraryR(lib.getKey(), lib.getValue(), ids, gen);

        String manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString();
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // If the manifest has no package attribute, group(1) throws IllegalStateException and
        // neither config nor stamp is written.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(Paths.get(manifest)));
        m.find();
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + manifest + "\n" + "android_custom_package=" + m.group(1) + "\n");
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, print);
    }

    static List<String> aarList(String file) throws IOException {
        String s = Files.readString(target.resolve(file)).trim();
        // Entries are split on the platform path separator; a blank file gives an empty list
        // rather than one empty path.
        return s.isEmpty() ? List.of() : List.of(s.split(File.pathSeparator));
    }

    /** A hash of the AAR list, this tool and every file under src/main/res, src/main/assets and the manifest. */
    static String fingerprint(List<String> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // AARs enter only as path strings, so a changed AAR at the same path leaves the hash
        // unchanged.
        md.update(String.join("\n", aars).getBytes());
        List<Path> files = new ArrayList<>(List.of(Paths.get("tools/AndroidPrep.java"), Paths.get("src/main/AndroidManifest.xml")));
        for (String d : List.of("src/main/res", "src/main/assets"))
            if (Files.isDirectory(Paths.get(d))) try (Stream<Path> s = Files.walk(Paths.get(d))) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
        // Each path is hashed before its bytes, so renaming a file also changes the hash.
        for (Path f : files) { md.update(f.toString().getBytes()); md.update(Files.readAllBytes(f)); }
        return HexFormat.of().formatHex(md.digest());
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Normalizing, then checking startsWith, drops entries whose names climb out of
                // dir, such as ../x; META-INF entries are skipped too.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are created because a zip may list files without their directory
                // entries.
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A library's R class: the symbols of its own R.txt, with the ids aapt gave them in the app. */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> ids, Path gen) throws IOException {
        // The TreeMap emits nested classes sorted by type name; symbols keep R.txt order within a
        // type.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = ids.get(f[1] + " " + f[2]);
            // Symbols aapt gave no id in the app are left out of the library R.
            if (value == null) continue;
            // An int[] value such as "{ 0x7f010000 }" becomes "new int[]{ 0x7f010000 }"; int
            // values are copied as they are.
            types.computeIfAbsent(f[1], k -> new StringBuilder()).append("    public static final ").append(f[0])
                    .append(' ').append(f[2]).append(" = ").append(f[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        // Package a.b.c goes to gen/a/b/c/R.java, beside the app's generated R.java.
        Path file = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n").toString());
    }
}

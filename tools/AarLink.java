/*
 * Expands AAR archives for a Maven build, then runs aapt and writes a Robolectric config. The main
 * method splits the two path lists, unpacks each runtime AAR into target/classes and each
 * test-only AAR into target/test-classes, and collects the res directories and manifest packages
 * of the runtime ones. It then passes these to aapt, and writes the properties file only if aapt
 * exits with 0. A marker file in each AAR's folder under target/aar lets later runs skip
 * extracting again.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): Maven puts no AAR on a class path, so this expands each AAR's
 * classes.jar and libs/*.jar into target/classes (test-scope AARs into target/test-classes),
 * links every AAR's res/ with the app's through Debian's aapt into R classes and target/app.ap_,
 * and writes the test_config.properties that Robolectric reads.
 * Arguments: project dir, runtime AARs, test AARs (path lists), framework-res.apk.
 */
public class AarLink {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        List<String> runtime = split(args[1]);
        List<String> test = split(args[2]);
        // An AAR on both lists is expanded only once, into target/classes.
        test.removeAll(runtime);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : runtime) unpack(Paths.get(aar), target.resolve("classes"), target.resolve("aar"), resDirs, packages);
        // With null lists, unpack skips res/ and the manifest, so test AARs add no resources or
        // packages to the aapt run.
        for (String aar : test) unpack(Paths.get(aar), target.resolve("test-classes"), target.resolve("aar"), null, null);
        // This package is also written as android_custom_package below, so it is dropped from the
        // extra packages.
        packages.remove("com.sellavel.luckee");

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[3],
                "-S", base.resolve("src/main/res").toString()));
        // aapt gives the leftmost -S directory precedence, so the app's own res, listed first,
        // wins over an AAR resource of the same name.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // --extra-packages makes aapt also write an R class in each library package, with the
        // names joined by colons.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", target.resolve("app.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("app.ap_"),
                "android_custom_package=com.sellavel.luckee"));
    }

    /**
     * Keeps only trimmed entries ending in .aar. For example, "a.jar:b.aar" on Unix gives [b.aar],
     * and an empty argument gives an empty list.
     */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split(File.pathSeparator)) if (s.trim().endsWith(".aar")) out.add(s.trim());
        return out;
    }

    /**
     * In a Maven repository path such as android/arch/core/runtime/1.1.0/runtime-1.1.0.aar, the
     * great-grandparent folder gives the folder name "core-runtime-1.1.0".
     */
    static void unpack(Path aar, Path classes, Path aarRoot, List<String> resDirs, Set<String> packages) throws IOException {
        // Group folder + file name: android.arch.core:runtime and android.arch.lifecycle:runtime share a file name.
        String name = aar.getParent().getParent().getParent().getFileName() + "-" + aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarRoot.resolve(name);
        Path marker = dir.resolve(".unpacked");
        // Extraction runs again when the marker is missing or the classes directory was deleted.
        boolean fresh = !Files.exists(marker) || !Files.exists(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            boolean hasRes = false;
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    if (fresh) try (InputStream in = zip.getInputStream(e)) { expandJar(in, classes); }
                } else if (n.startsWith("res/") && resDirs != null) {
                    hasRes = true;
                    if (fresh) copy(zip.getInputStream(e), dir.resolve(n));
                } else if (n.equals("AndroidManifest.xml") && packages != null) {
                    String xml = new String(readAll(zip.getInputStream(e)), "UTF-8");
                    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(xml);
                    if (m.find()) { Files.createDirectories(dir); Files.write(dir.resolve("package"), m.group(1).getBytes("UTF-8")); }
                }
            }
            // hasRes and the stored package are read on every run, so resDirs and packages are
            // filled even when nothing is extracted.
            if (hasRes) {
                resDirs.add(dir.resolve("res").toString());
                if (Files.exists(dir.resolve("package"))) packages.add(new String(Files.readAllBytes(dir.resolve("package")), "UTF-8"));
            }
        }
        Files.createDirectories(dir);
        // The marker is written only after a successful pass, so an interrupted extraction is
        // redone on the next run.
        if (fresh) Files.write(marker, new byte[0]);
    }

    static void expandJar(InputStream jar, Path into) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // && binds tighter than ||, so directories are skipped, and so is META-INF content
            // other than META-INF/services.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
            Path out = into.resolve(n);
            Files.createDirectories(out.getParent());
            // readAll on a ZipInputStream stops at the end of the current entry, and the outer
            // stream is left open for the caller to close.
            Files.write(out, readAll(zin));
        }
    }

    static void copy(InputStream in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        try (InputStream i = in) { Files.write(out, readAll(i)); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

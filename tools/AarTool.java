/*
 * Prepares an Android build that runs outside Gradle, working only through files under the
 * project's target folder and the external aapt tool, which must be on the PATH. Any mode other
 * than "test" does the main build. It merges the class jars of the main AARs into target/classes,
 * copies their resource folders with rewrites, and builds a cached compat resource package. It
 * then runs aapt once to generate R sources and target/resources.ap_. The "test" mode merges the
 * test AARs and writes Robolectric properties naming that resources.ap_ path, so the main build
 * has to run first for that file to exist.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper for a Maven build without the Android Gradle plugin.
 *
 * main: unpacks the runtime AARs' classes into target/classes, copies their res/ folders, writes the
 * android compat resource package and runs Debian's aapt to make R and target/resources.ap_.
 * test: unpacks the test-only AARs' classes into target/test-classes and writes Robolectric's
 * test_config.properties.
 */
public class AarTool {
    /**
     * Used twice: as an aapt -I include, and as the dump source that tells writeCompatPackage
     * which names and type bytes already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Each name selects a nested android.R class to scan. Any type not matched in declaration()
     * falls to its bool default, so adding a type here needs a new case there.
     */
    static final String[] COMPAT_TYPES = {"attr", "id", "string", "dimen", "color", "integer", "bool"};

    /**
     * The arguments are: [0] the mode, [1] the project folder, [2] the android-all jar, [3] the
     * app package and [4] colon-separated extra packages. Test mode reads only [0], [1] and [3],
     * but still needs at least four arguments.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[1]).toAbsolutePath();
        Path target = base.resolve("target");
        if (args[0].equals("test")) {
            unpackClasses(target.resolve("aar/test"), target.resolve("test-classes"));
            Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                    + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                    + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                    + "android_custom_package=" + args[3] + "\n");
            return;
        }
        Path aars = target.resolve("aar/main");
        List<String> packages = unpackClasses(aars, target.resolve("classes"));
        List<Path> resDirs = copyResources(aars, target.resolve("aar-res"));
        Path compat = writeCompatPackage(Path.of(args[2]), target);
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // The LinkedHashSet keeps first-seen order and drops duplicates. For example,
        // args[4]="a.b:c.d" plus an AAR package "c.d" gives "a.b:c.d". Removing args[3] keeps the
        // app's own package out of --extra-packages.
        Set<String> extra = new LinkedHashSet<>();
        for (String p : args[4].split(":")) {
            extra.add(p);
        }
        extra.addAll(packages);
        extra.remove(args[3]);
        // -m puts R.java under package folders inside -J. --auto-add-overlay lets the later -S
        // folders add new resources as well as override existing ones. The compat package is
        // included after the framework so its extra android ids resolve.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-I", compat.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // The AAR folders are added in sorted file-name order, after the app's own res folder.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", extra), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // Throws IllegalStateException and prints aapt's output if aapt exits non-zero.
        run(cmd);
    }

    /** Unzips classes.jar and libs/*.jar of every AAR in dir; returns the packages whose R.txt has entries. */
    static List<String> unpackClasses(Path dir, Path out) throws IOException {
        List<String> packages = new ArrayList<>();
        // A missing folder yields no packages and no output folder, so a build with no AARs still
        // reaches aapt.
        if (!Files.isDirectory(dir)) {
            return packages;
        }
        Files.createDirectories(out);
        // Because every AAR is unpacked into the same folder, a later AAR in sorted order
        // overwrites files with the same path from an earlier one.
        for (File aar : sorted(dir)) {
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                String manifest = null;
                boolean hasR = false;
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String name = e.getName();
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unzip(zip.getInputStream(e), out);
                    } else if (name.equals("AndroidManifest.xml")) {
                        manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    } else if (name.equals("R.txt")) {
                        // An R.txt with zero bytes counts as having no resources, so its package
                        // is not added to --extra-packages.
                        hasR = zip.getInputStream(e).readAllBytes().length > 0;
                    }
                }
                // Checked after the loop, so the order of entries inside the AAR does not matter.
                if (hasR && manifest != null) {
                    // Takes the first package="..." in the manifest text; for example,
                    // package="x.y" yields x.y.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
        return packages;
    }

    /**
     * Streams a nested jar from the AAR and writes each entry under out. Directories are created
     * on demand from file paths rather than copied.
     */
    static void unzip(InputStream in, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String name = e.getName();
                // && binds tighter than ||, so the entry is skipped if it is a directory, or if it
                // is under META-INF/ and is a signature file or MANIFEST.MF.
                if (e.isDirectory() || name.startsWith("META-INF/") && (name.endsWith(".SF")
                        || name.endsWith(".RSA") || name.endsWith(".DSA") || name.endsWith("MANIFEST.MF"))) {
                    continue;
                }
                Path p = out.resolve(name);
                Files.createDirectories(p.getParent());
                // Files.copy reads only the current entry from zin, and REPLACE_EXISTING lets a
                // class from a later jar overwrite an earlier copy.
                Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies each AAR's res/ folder, rewriting what aapt v1 rejects: the short id
     * form and a format on an android: attribute inside a styleable. */
    static List<Path> copyResources(Path dir, Path out) throws IOException {
        List<Path> dirs = new ArrayList<>();
        for (File aar : sorted(dir)) {
            // For example, lib-1.0.aar is copied to out/lib-1.0/res.
            Path res = out.resolve(aar.getName().replaceAll("\\.aar$", "")).resolve("res");
            boolean any = false;
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    if (e.isDirectory() || !e.getName().startsWith("res/")) {
                        continue;
                    }
                    // substring(4) strips the leading "res/" so the folder layout under res is
                    // kept.
                    Path p = res.resolve(e.getName().substring(4));
                    Files.createDirectories(p.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only values XML is rewritten. <id name="x"/> becomes <item type="id"
                    // name="x"/>, and <attr format="reference" name="android:src" loses its
                    // format. The second regex only matches when format comes before name.
                    if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                        String xml = new String(data, StandardCharsets.UTF_8)
                                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                        data = xml.getBytes(StandardCharsets.UTF_8);
                    }
                    Files.write(p, data);
                    any = true;
                }
            }
            // AARs with no res/ files are left out, so they add no -S argument.
            if (any) {
                dirs.add(res);
            }
        }
        return dirs;
    }

    /**
     * Declares every public android.R resource of android-all (API 35) that Debian's API 29
     * framework-res.apk lacks, at its real id, so that newer libraries' resources link.
     */
    static Path writeCompatPackage(Path androidAll, Path target) throws Exception {
        // The APK is built once; later runs reuse it even if the framework or the android-all jar
        // changes, until android-compat.apk is deleted.
        Path apk = target.resolve("android-compat.apk");
        if (Files.exists(apk)) {
            return apk;
        }
        Set<String> known = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        // Captures the type byte, the type and the entry name. For example, "spec resource
        // 0x01010000 android:attr/foo:" records attr/foo with type id 0x01.
        Pattern spec = Pattern.compile("spec resource 0x01(..)....\\s+android:(\\w+)/(\\S+):");
        for (String line : output(List.of("aapt", "dump", "resources", FRAMEWORK)).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) {
                known.add(m.group(2) + "/" + m.group(3));
                // Every entry of a type shares its type byte, so overwriting the map value on each
                // line is harmless.
                typeIds.put(m.group(2), Integer.parseInt(m.group(1), 16));
            }
        }
        StringBuilder values = new StringBuilder("<resources>\n");
        StringBuilder publics = new StringBuilder("<resources>\n");
        // A null parent makes the android.R classes load only from the given jar, not from this
        // tool's classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : COMPAT_TYPES) {
                Class<?> r = Class.forName("android.R$" + type, false, loader);
                // The TreeSet sorts names, so the generated XML comes out the same on every run.
                Set<String> names = new TreeSet<>();
                for (Field f : r.getFields()) {
                    // Only static int fields are kept, which leaves out int[] fields.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                        names.add(f.getName());
                    }
                }
                for (String name : names) {
                    int id = r.getField(name).getInt(null);
                    // Skips names the framework already has, and ids whose type byte differs from
                    // the framework's byte for that type. For example, an attr id 0x0101abcd has
                    // byte 0x01 and passes only if attr's framework type id is 0x01.
                    if (known.contains(type + "/" + name) || ((id >> 16) & 0xff) != typeIds.get(type)) {
                        continue;
                    }
                    values.append(declaration(type, name)).append('\n');
                    // %08x gives the full id; the value 16843264 is written as 0x01010500.
                    publics.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                }
            }
        }
        Path dir = target.resolve("android-compat");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), publics + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x tells aapt to build a non-application package, which makes the 0x01 ids fixed in
        // public.xml usable.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * Returns a placeholder definition of a resource. Only its type and name matter for linking
     * against the compat package. The attr lists every format, so a library may use it with any
     * value kind.
     */
    static String declaration(String type, String name) {
        switch (type) {
            case "attr":
                return "<attr name=\"" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>";
            case "id":
                return "<item type=\"id\" name=\"" + name + "\"/>";
            case "string":
                return "<string name=\"" + name + "\">" + name + "</string>";
            case "dimen":
                return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "color":
                return "<color name=\"" + name + "\">#ff000000</color>";
            case "integer":
                return "<integer name=\"" + name + "\">0</integer>";
            default:
                return "<bool name=\"" + name + "\">false</bool>";
        }
    }

    /**
     * Returns an empty array when the folder cannot be listed. Sorting the File objects by path
     * gives a fixed unpacking and -S order.
     */
    static File[] sorted(Path dir) {
        File[] files = dir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (files == null) {
            return new File[0];
        }
        java.util.Arrays.sort(files);
        return files;
    }

    /**
     * Merges stderr into stdout and ignores the exit code. Reading to end of stream before waitFor
     * keeps a full pipe from blocking the child process.
     */
    static String output(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        p.waitFor();
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Output is shown only on failure. The message names the first two words of the command, such
     * as "failed: aapt package".
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(text);
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
    }
}

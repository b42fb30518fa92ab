/*
 * Prepares the compile input. It reads the exclusion list, empties the output directory, then
 * copies every regular file from src/main/java and stubs into it, keeping each file's path
 * relative to its root. Each exclusion is removed from the set when it is matched, so any entry
 * still left at the end names no existing file and fails the run.
 */
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.stream.*;

/** java src/build/Sources.java BASEDIR  (JEP 330). Copies src/main/java and stubs/ to target/generated-sources/app,
 *  leaving out each file named in src/build/excluded.txt (files that do not compile yet; the list only shrinks). */
public class Sources {
  public static void main(String[] a) throws IOException {
    Path base = Paths.get(a[0]).toAbsolutePath().normalize(), out = base.resolve("target/generated-sources/app");
    Set<String> excluded = new HashSet<>();
    for (String l : Files.readAllLines(base.resolve("src/build/excluded.txt")))
      if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
    if (Files.exists(out)) try (Stream<Path> w = Files.walk(out)) {
      // Reverse order deletes children before their directory, so every directory is already empty
      // when it is deleted.
      for (Path f : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
    int n = 0;
    for (String root : List.of("src/main/java", "stubs")) {
      Path r = base.resolve(root);
      if (!Files.isDirectory(r)) continue;
      List<Path> files;
      try (Stream<Path> w = Files.walk(r)) { files = w.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        // Separators become forward slashes so the entries also match on Windows.
        String rel = base.relativize(f).toString().replace('\\', '/');
        if (excluded.remove(rel)) continue;
        Path dst = out.resolve(r.relativize(f));
        Files.createDirectories(dst.getParent());
        Files.copy(f, dst);
        n++;
      }
    }
    if (!excluded.isEmpty()) throw new IllegalStateException("excluded.txt names files that do not exist: " + excluded);
    System.out.println("Sources: " + n + " files");
  }
}

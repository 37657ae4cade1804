#!/usr/bin/env python3
"""Lists the whole-tree compile's errors by file (target/whole-tree/errors.txt, or DIR/errors.txt
for a whole-tree DIR given) and prints a count. Run after `mvn -Pwhole-tree compile`."""
import re, collections, pathlib

import sys
root = pathlib.Path(__file__).resolve().parent.parent
wt = pathlib.Path(sys.argv[1]) if len(sys.argv) > 1 else root / "target" / "whole-tree"
by_file = collections.defaultdict(list)
pat = re.compile(r"^(?:e: )?(?:file://)?(/?[^:\s]+\.(?:kt|java)):(\d+)(?::\d+)?: error: (.*)$")
for log in ("kotlin.log", "java.log"):
    p = wt / log
    if not p.exists():
        continue
    for line in p.read_text(errors="replace").splitlines():
        m = pat.match(line)
        if m:
            f = m.group(1)
            f = re.sub(r"^.*?/whole-tree/src/", "src/main/java/", f)
            f = re.sub(r"^" + re.escape(str(root)) + "/", "", f)
            by_file[f].append("%s: %s" % (m.group(2), m.group(3)))
with open(wt / "errors.txt", "w") as out:
    for f in sorted(by_file):
        out.write("== %s (%d)\n" % (f, len(by_file[f])))
        for e in by_file[f]:
            out.write("   %s\n" % e)
print("%d files with errors, %d errors; list in %s" % (len(by_file), sum(map(len, by_file.values())), wt / "errors.txt"))

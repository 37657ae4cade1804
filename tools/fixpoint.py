#!/usr/bin/env python3
"""Keeps tools/excludes.txt at the files that don't compile yet. Starts from the whole-tree error
list (target-fix/whole-tree/errors.txt, else target/whole-tree/errors.txt): files with errors are excluded, the others tried; then runs the
normal build and excludes each file it reports, until the build is green. --grow first tries every
excluded file that the whole-tree list no longer names."""
import re, shutil, subprocess, sys, pathlib

root = pathlib.Path(__file__).resolve().parent.parent
excl_file = root / "tools" / "excludes.txt"
src = root / "src" / "main" / "java"
pat = re.compile(r"^(?:e: )?(?:file://)?(/?[^:\s]+\.(?:kt|java)):\d+(?::\d+)?: error: ")

build = str(root / "target-fix")

def whole_tree_errors():
    p = pathlib.Path(build) / "whole-tree" / "errors.txt"
    if not p.exists():
        p = root / "target" / "whole-tree" / "errors.txt"
    if not p.exists():
        return set()
    return {l[3:].rsplit(" (", 1)[0] for l in p.read_text().splitlines() if l.startswith("== ")}

def rel(f):
    f = re.sub(r"^.*?target(-fix)?/(whole-tree/)?src/", "", f)
    return f if (src / f).exists() else None

current = {l.strip() for l in excl_file.read_text().splitlines() if l.strip()} if excl_file.exists() else set()
bad = {f[len("src/main/java/"):] for f in whole_tree_errors() if f.startswith("src/main/java/")}
if "--grow" in sys.argv or not current:
    excluded = bad
else:
    excluded = current | bad
for i in range(60):
    excl_file.write_text("".join(f + "\n" for f in sorted(excluded)))
    # classes of files excluded in an earlier round must not satisfy their users
    shutil.rmtree(pathlib.Path(build) / "classes", ignore_errors=True)
    r = subprocess.run(["mvn", "-q", "-o", "compile", "-Dbuild.dir=%s" % build, "-Dkotlin.heap=6g"], cwd=root,
                       capture_output=True, text=True)
    if r.returncode == 0:
        print("green with %d files excluded" % len(excluded))
        break
    found = set()
    for log in ("kotlin.log", "java.log"):
        p = pathlib.Path(build) / "compile" / log
        if p.exists() and p.stat().st_mtime > 0:
            for line in p.read_text(errors="replace").splitlines():
                m = pat.match(line)
                if m and rel(m.group(1)):
                    found.add(rel(m.group(1)))
    klog = pathlib.Path(build) / "compile" / "kotlin.log"
    if not found and klog.exists() and "checkBoundsForAbbreviatedSupertype" in klog.read_text(errors="replace"):
        # kotlinc 1.9 crashes on a supertype through a typealias (Comparator, ArrayList, ...) whose
        # type argument no longer resolves: leave those classes out until their arguments compile
        alias = re.compile(r"^\s*(\w+\s)*(class|object)\s[^{]*:\s*[^{]*\b(Comparator|ArrayList|HashMap|LinkedHashMap|HashSet|LinkedHashSet)<")
        for f in (pathlib.Path(build) / "src").rglob("*.kt"):
            if any(alias.match(l) for l in f.read_text(errors="replace").splitlines()):
                found.add(str(f.relative_to(pathlib.Path(build) / "src")))
    found -= excluded
    if not found:
        print(r.stdout[-3000:], r.stderr[-3000:])
        sys.exit("build fails with no file to exclude")
    print("round %d: excluding %d more" % (i, len(found)), flush=True)
    excluded |= found
    for log in ("kotlin.log", "java.log"):
        (pathlib.Path(build) / "compile" / log).unlink(missing_ok=True)

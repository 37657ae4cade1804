#!/usr/bin/env python3
"""Rewrites an AAR's res/ values in place for Debian's aapt (API 29, aapt1): <id/> and <macro/>
tags of aapt2, attrs named twice in one declare-styleable, and attributes newer than API 29."""
import re, sys, pathlib

NEWER = ("lStar", "preferKeepClear")
files = list(pathlib.Path(sys.argv[1]).rglob("*.xml"))
macros = {}
for f in files:
    for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read_text(encoding="utf-8")):
        macros[m.group(1)] = m.group(2).strip()
for f in files:
    s = f.read_text(encoding="utf-8")
    t = s
    for _ in range(3):
        t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', t)
    if f.parent.name.startswith("layout"):
        t = t.replace('"@id/', '"@+id/')
    t = re.sub(r"<dimen name=\"([^\"]+)\">(\d+)%</dimen>",
               lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), int(m.group(2)) / 100), t)
    t = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', t)
    t = re.sub(r"<macro name=[^>]*>.*?</macro>", "", t, flags=re.S)
    t = re.sub(r"<macro name=[^>]*/>", "", t)
    for a in NEWER:
        t = re.sub(r"<attr name=\"android:%s\"[^>]*/>" % a, "", t)
        t = re.sub(r"\s+android:%s=\"[^\"]*\"" % a, "", t)
        t = re.sub(r"<item name=\"android:%s\">[^<]*</item>" % a, "", t)

    def dedupe(m):
        seen, out = set(), []
        for line in re.split(r"(?=<attr )", m.group(0)):
            n = re.match(r"<attr name=\"([^\"]+)\"\s*/>", line.strip())
            if n:
                if n.group(1) in seen:
                    line = line[line.index(">") + 1:]
                seen.add(n.group(1))
            out.append(line)
        return "".join(out)
    t = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, t, flags=re.S)
    if t != s:
        f.write_text(t, encoding="utf-8")

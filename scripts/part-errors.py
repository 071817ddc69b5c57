#!/usr/bin/env python3
"""Compiles every source file (Maven profile all-sources, javac's error count unbounded) and prints
the number of javac errors per part of ../shared/parts.tsv (files not listed there: by top folder).

  python3 scripts/part-errors.py [--build-dir DIR] [--part NAME] [--list] [--log FILE]

--build-dir keeps parallel runs apart (default target-all); --part with --list prints that part's
errors; --log keeps Maven's whole output.
"""
import argparse
import collections
import os
import re
import subprocess
import sys

ERR = re.compile(r"^\[ERROR\] (/\S+\.java):\[(\d+),(\d+)\] (.*)$")


def load_parts(root):
    parts = {}
    tsv = os.path.join(root, "..", "shared", "parts.tsv")
    if os.path.exists(tsv):
        with open(tsv, encoding="utf-8") as f:
            for line in f:
                cols = line.rstrip("\n").split("\t")
                if len(cols) >= 2 and cols[1].endswith(".java"):
                    parts[cols[1]] = cols[0]
    return parts


def part_of(rel, parts):
    if rel in parts:
        return parts[rel]
    bits = rel.split("/")
    if bits[0] == "stubs":
        return "stubs/" + "/".join(bits[2:4])
    return "/".join(bits[:5])


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--build-dir", default="target-all")
    ap.add_argument("--part")
    ap.add_argument("--list", action="store_true")
    ap.add_argument("--log")
    a = ap.parse_args()
    root = subprocess.run(["git", "rev-parse", "--show-toplevel"], capture_output=True, text=True,
                          check=True).stdout.strip()
    os.chdir(root)
    out = subprocess.run(["mvn", "-B", "-q", "-Pall-sources", "-Dbuild.dir=" + os.path.abspath(a.build_dir),
                          "compile"], capture_output=True, text=True).stdout
    out = re.sub(r"\x1b\[[0-9;]*m", "", out)
    if a.log:
        with open(a.log, "w", encoding="utf-8") as f:
            f.write(out)
    parts = load_parts(root)
    counts = collections.Counter()
    lines = out.splitlines()
    for i, line in enumerate(lines):
        m = ERR.match(line)
        if not m:
            continue
        rel = os.path.relpath(m.group(1), root)
        part = part_of(rel, parts)
        counts[part] += 1
        if a.list and (a.part is None or a.part == part):
            detail = [m.group(4)]
            j = i + 1
            while j < len(lines) and lines[j].startswith("[ERROR]   "):
                detail.append(lines[j][10:].strip())
                j += 1
            print(f"{rel}:{m.group(2)}: {' | '.join(detail)}")
    for part, n in sorted(counts.items()):
        print(f"{n:7d}  {part}")
    print(f"{sum(counts.values()):7d}  total")
    return 0


if __name__ == "__main__":
    sys.exit(main())

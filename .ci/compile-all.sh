#!/bin/bash
# Compiles every Java file of the project (the exclude list ignored) and prints javac's error count per
# file, then the totals. Needs `mvn -q generate-sources` first (R, and the AARs' classes in target/classes).
# OUT=dir puts the classes and the log elsewhere (default target/compile-all); RDIR=dir takes R from there.
set -u
cd "$(dirname "$0")/.."
out=${OUT:-target/compile-all}
rdir=${RDIR:-target/generated-sources/r}
[ -s target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null || exit 2
rm -rf "$out" && mkdir -p "$out/classes"
find src/main/java stubs/java "$rdir" -name '*.java' 2>/dev/null > "$out/sources.txt"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 1000000 -d "$out/classes" \
  -cp "$(ls target/aar/main/*/classes.jar target/aar/main/*/libs/*.jar 2>/dev/null | tr '\n' ':')$(cat target/cp.txt)" @"$out/sources.txt" 2> "$out/javac.log"
grep -oE '^[^ ]+\.java:[0-9]+: error' "$out/javac.log" | cut -d: -f1 | sort | uniq -c | sort -rn
echo "files with errors: $(grep -oE '^[^ ]+\.java:[0-9]+: error' "$out/javac.log" | cut -d: -f1 | sort -u | wc -l) of $(wc -l < "$out/sources.txt"); errors: $(grep -c ': error' "$out/javac.log")"

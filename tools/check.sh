#!/usr/bin/env bash
# Compiles a few files of src/main/java against the last green build (target/classes), to check
# them before a whole-tree compile: tools/check.sh FILE... (paths under src/main/java or absolute).
# Kotlin first (seeing the Java files given), then javac; errors on stdout. Needs one `mvn test`
# or `mvn compile` run before it, and target/cp.txt from
# `mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
m2=~/.m2/repository/org/jetbrains
kjars=$m2/kotlin/kotlin-compiler-embeddable/1.9.24/kotlin-compiler-embeddable-1.9.24.jar:$m2/kotlin/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar:$m2/kotlin/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/kotlin/kotlin-daemon-embeddable/1.9.24/kotlin-daemon-embeddable-1.9.24.jar:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/annotations/13.0/annotations-13.0.jar
plugins="-Xplugin=$m2/kotlin/kotlin-serialization-compiler-plugin-embeddable/1.9.24/kotlin-serialization-compiler-plugin-embeddable-1.9.24.jar -Xplugin=$m2/kotlin/kotlin-parcelize-compiler/1.9.24/kotlin-parcelize-compiler-1.9.24.jar"
cp="$root/target/classes:$(tr : "\n" < "$root/target/cp.txt" | grep -v test-parameter-injector | paste -sd:):$root/target/aar-classes:$m2/kotlin/kotlin-parcelize-runtime/1.9.24/kotlin-parcelize-runtime-1.9.24.jar"
out=$(mktemp -d)
trap 'rm -rf "$out"' EXIT
files=()
for f in "$@"; do
  case "$f" in /*) files+=("$f");; src/main/java/*|stubs/*) files+=("$root/$f");; *) files+=("$root/src/main/java/$f");; esac
done
kt=(); jv=()
for f in "${files[@]}"; do case "$f" in *.kt) kt+=("$f");; *.java) jv+=("$f");; esac; done
if [ ${#kt[@]} -gt 0 ]; then
  java -Xmx2g -cp "$kjars" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$out" -classpath "$cp" -jvm-target 17 \
    -no-stdlib -no-reflect -nowarn $plugins -opt-in=kotlin.RequiresOptIn \
    -Xnullability-annotations=@android.annotation:ignore -Xfriend-paths="$root/target/classes" "${kt[@]}" "${jv[@]}" 2>&1 | grep -v '^warning:'
fi
if [ ${#jv[@]} -gt 0 ]; then
  javac -d "$out" -cp "$out:$cp" -source 17 -target 17 -encoding UTF-8 -nowarn -Xlint:none -proc:none \
    -Xmaxerrs 1000 "${jv[@]}" 2>&1
fi

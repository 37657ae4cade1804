#!/usr/bin/env bash
# Resource step: unpacks the AARs that Maven copied to target/aars, merges their classes into
# target/aar-classes (the class path of the compilers and of the tests), and runs Debian's aapt
# over src/main/res and the AARs' res/ against the framework of /usr/share/android-framework-res.
# Out: target/gen (R for the app, de.ixravan.mobile, app and each AAR package with resources),
# target/resources.ap_ and the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aar-classes $T/aar-res $T/gen $T/test-classes/com/android/tools

for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
      fi
    done
    if [ -d "$d/res" ]; then
      # the framework here is API 29: drop the attributes that only newer frameworks know
      rm -rf "$T/aar-res/$n"; cp -r "$d/res" "$T/aar-res/$n"
      python3 tools/fix-aar-res.py "$T/aar-res/$n"
      find "$T/aar-res/$n" -type d -name '*-v3[0-9]*' -prune -exec rm -rf {} + || true
    fi
    touch "$d/.done"
  fi
done

pkgs="de.ixravan.mobile:app"
args=(-S src/main/res)
for d in $T/aar/*/; do
  n=$(basename "$d")
  if [ -d "$T/aar-res/$n" ] && [ -n "$(ls -A "$T/aar-res/$n")" ]; then
    args+=(-S "$T/aar-res/$n")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  elif [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  fi
done

rm -rf $T/gen && mkdir -p $T/gen
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${args[@]}" \
  -J $T/gen --extra-packages "$pkgs" -F $T/resources.ap_
# Debian's framework (API 29) has no android:lStar, so aapt leaves ColorStateListItem_android_lStar
# out of R; AndroidX reads it on API 31+, so it is given app:lStar's index (the attribute the AARs keep).
find $T/gen -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem\)_lStar = \([0-9]*\);/&\n\1_android_lStar = \2;/' {} +

base=$(pwd)
case $T in /*) apk=$T/resources.ap_ ;; *) apk=$base/$T/resources.ap_ ;; esac
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=no.amedia.direktesport
EOT

#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars and target/test-aars, puts their
# classes on the class path (target/classes, target/test-classes), links the app's resources with
# the libraries' through Debian's aapt into target/resources.ap_ and R.java, and writes the
# configuration that Robolectric reads to load them.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$t/aar/$n"
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  case "$f" in "$t"/aars/*) dest="$t/classes" ;; *) dest="$t/test-classes" ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
  if [ "$dest" = "$t/classes" ] && [ -d "$d/res" ]; then
    # aapt 1 refuses <id name="..."/>
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' || true
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -A src/main/assets -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.brarevan.sudoku
PROPS

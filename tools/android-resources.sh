#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin's
# copy-dependencies has copied the AARs into target/aar/main/*.aar and target/aar/test/*.aar.
#  1. puts every AAR's classes.jar (and libs/*.jar) onto the class path by unzipping it
#     into target/classes (compile + test class path) or target/test-classes (test only);
#  2. runs Debian's aapt (v1) over the app res + all AAR res against framework-res.apk,
#     writing R.java for the app and for every library package, and a binary resource
#     apk target/app.ap_ (resources.arsc + compiled manifest/res + assets);
#  3. writes com/android/tools/test_config.properties (absolute paths) into target/test-classes
#     so Robolectric's binary resource mode finds the .ap_.
set -euo pipefail
shopt -s nullglob

BASE=${1:?basedir}
OUT=${2:?build directory}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
APK=$OUT/app.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools"
rm -rf "$GEN"; mkdir -p "$GEN"

unpack_classes() { # <aar dir> <dest>
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    unzip -qo "$jar" -d "$2"
  done
}

# unzip each AAR into target/aar/unpacked/{main,test}/<artifactId-version>/
rm -rf "$OUT/aar/unpacked"
for scope in main test; do
  for f in "$OUT/aar/$scope"/*.aar; do
    d="$OUT/aar/unpacked/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
  done
done

packages=()
res_args=(-S "$RES")
for aar in "$OUT"/aar/unpacked/main/*/; do
  aar=${aar%/}
  unpack_classes "$aar" "$OUT/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
for aar in "$OUT"/aar/unpacked/test/*/; do
  unpack_classes "${aar%/}" "$OUT/test-classes"
done

asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

extra_args=()
[ ${#packages[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  "${extra_args[@]}" \
  -F "$APK"
set +x

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "R.java generated for: $app_pkg ${packages[*]}"

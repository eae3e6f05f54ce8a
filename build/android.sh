#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build folder: unpacks the AARs that copy-dependencies
# left in aars/main and aars/test, puts their classes on the compile and test class paths, and runs
# Debian's aapt over the app's and the AARs' resources. It writes R for the app and each library that
# has resources, the resource package, and the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(dirname "$target")
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")
packages=()
unpack() { # $1: an AAR, $2: where its classes go
  local dir=$target/aar/$(basename "$1" .aar) jar
  rm -rf "$dir" && mkdir -p "$dir" "$2"
  (cd "$dir" && jar xf "$1")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]]; then (cd "$2" && jar xf "$jar"); fi
  done
  if [[ -d $dir/res ]]; then res+=(-S "$dir/res"); fi
  if [[ -s $dir/R.txt ]]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  if [[ ! -e $target/aars/main/$(basename "$aar") ]]; then unpack "$aar" "$target/test-classes"; fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
EOF

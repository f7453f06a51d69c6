#!/usr/bin/env bash
# Makes the AARs usable by a plain Maven build: unzips each (patching its res for aapt v1), unpacks
# its classes onto the class path (test-only AARs onto the test class path), then runs Debian's aapt
# once over the app's and the AARs' res, writing R.java for every package and the resource apk
# that Robolectric loads. Usage: android-prepare.sh <basedir> <build directory>
set -euo pipefail
shopt -s inherit_errexit
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
work=$out/aar gen=$out/generated-sources/aapt apk=$out/aapt/resources.ap_
command -v aapt >/dev/null && [ -f "$framework" ] || { echo "android-prepare: apt-get install -y aapt android-framework-res" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t main_aars < <(aars "$work/main.aars")
mapfile -t all_aars < <(aars "$work/all.aars")

explode() {
  local dir=$work/exploded/$(basename "$1" .aar)-$(printf '%s' "$1" | cksum | cut -d' ' -f1)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}
unpack() { for jar in "$1/classes.jar" "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done; true; }

mkdir -p "$out/classes" "$out/test-classes" "$out/aapt" "$gen"
declare -A is_main=()
res=() assets=() pkgs=()
for aar in "${main_aars[@]}"; do
  is_main[$aar]=1
  dir=$(explode "$aar")
  unpack "$dir" "$out/classes"
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then assets+=(-A "$dir/assets"); fi
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"); fi
done
for aar in "${all_aars[@]}"; do
  if [ -z "${is_main[$aar]:-}" ]; then unpack "$(explode "$aar")" "$out/test-classes"; fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$apk"
